// Stands in for Gson's ObjectConstructor.
package construction;

public interface ObjectFactory {
    Object newInstance();
}
