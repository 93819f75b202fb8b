/*
 * Declares one callback that receives a Transfer whose state has changed.
 */
package app.transfer;

public interface TransferListener {
    void onTransferChanged(Transfer transfer);
}
