// Stands in for the location plugin's holder of the channel result a settings check answers.
package plugin;

import results.ChannelResult;

public final class PendingResultHolder {
    public ChannelResult result;
}
