package com.tutk.p2p;

import java.util.LinkedList;

/**
 * FIFO of outgoing IO control commands for one channel. SendIOCtrlThread drains it; dequeue waits
 * briefly when the queue is empty so the sender does not spin.
 */
class IOCtrlQueue {
    private static final long DEQUEUE_WAIT_MS = 100;

    private final LinkedList<IOCtrlSet> queue = new LinkedList<IOCtrlSet>();

    static class IOCtrlSet {
        public int IOCtrlType;
        public byte[] IOCtrlBuf;

        IOCtrlSet(int type, byte[] buf) {
            IOCtrlType = type;
            // A null payload is sent as an empty one.
            IOCtrlBuf = buf == null ? new byte[0] : buf;
        }
    }

    public synchronized void enqueue(int type, byte[] data) {
        queue.addLast(new IOCtrlSet(type, data));
        notifyAll();
    }

    /**
     * Returns the oldest command, or null if none arrived within DEQUEUE_WAIT_MS.
     */
    public synchronized IOCtrlSet dequeue() {
        if (queue.isEmpty()) {
            try {
                wait(DEQUEUE_WAIT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return queue.isEmpty() ? null : queue.removeFirst();
    }

    public synchronized void clear() {
        queue.clear();
    }
}
