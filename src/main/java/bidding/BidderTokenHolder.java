package bidding;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The last fetched bidder token and whether a fetch is running.
 */
public class BidderTokenHolder {
    public final AtomicReference<String> bidderToken = new AtomicReference<>();
    public final AtomicBoolean isFetching = new AtomicBoolean();
}
