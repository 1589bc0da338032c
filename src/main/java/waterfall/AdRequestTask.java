package waterfall;

import java.util.concurrent.TimeUnit;

/**
 * Walks a waterfall's line items in order. Each network's adapter loads its line item and is
 * waited for up to the timeout; each failure goes to onFailure, and the first ad that loads goes
 * to onSuccess and ends the walk.
 */
public class AdRequestTask<A> implements Runnable {
    public final ExecutorAdScheduler scheduler;
    public final LoadListener<A> listener;
    public final AdapterFactory<A> adapterFactory;
    public final Waterfall waterfall;
    public final String instanceId;
    public final String gameId;
    public final String adUnitId;
    public final long timeoutMs;

    public AdRequestTask(ExecutorAdScheduler scheduler, LoadListener<A> listener, AdapterFactory<A> adapterFactory,
                         Waterfall waterfall, String instanceId, String gameId, String adUnitId, long timeoutMs) {
        this.scheduler = scheduler;
        this.listener = listener;
        this.adapterFactory = adapterFactory;
        this.waterfall = waterfall;
        this.instanceId = instanceId;
        this.gameId = gameId;
        this.adUnitId = adUnitId;
        this.timeoutMs = timeoutMs;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        for (LineItem lineItem : waterfall.lineItems) {
            LineItemLoadResult result = new LineItemLoadResult();
            try {
                adapterFactory.createAdapter(lineItem.adNetworkName).load(result, lineItem.parameters);
                result.latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (IllegalArgumentException e) {
                // No adapter for this network: the line item fails and the walk goes on.
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (result.loaded) {
                listener.onSuccess((A) result.ad, instanceId, lineItem.adNetworkName, lineItem, lineItem.usageType);
                return;
            }
            listener.onFailure(instanceId, lineItem.adNetworkName, lineItem.usageType);
        }
    }
}
