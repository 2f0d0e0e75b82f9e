/*
 * Holds a shared, lazily created list of MessageServiceDataLisenter receivers that callers add to,
 * remove from and read.
 */
package com.obtafen.coreManager.hisi;

import java.util.ArrayList;
import java.util.List;

public class HisiMessageReceiverManager {
    /**
     * This list is null until the first add, and it is a plain ArrayList with no locking.
     */
    private List<MessageServiceDataLisenter> messageServiceDataLisenterList;
    public static HisiMessageReceiverManager getInstance() {
        return HisiMessageReceiverManagerHolder.INSTANCE;
    }

    private static class HisiMessageReceiverManagerHolder {
        private static final HisiMessageReceiverManager INSTANCE = new HisiMessageReceiverManager();
    }

    /**
     * Duplicates are kept, so adding the same receiver twice registers it twice.
     */
    public void addMessageReceiver(MessageServiceDataLisenter messageServiceDataLisenter) {
        if (messageServiceDataLisenterList == null) {
            messageServiceDataLisenterList = new ArrayList<>();
        }
        messageServiceDataLisenterList.add(messageServiceDataLisenter);
    }

    /**
     * Does nothing if no receiver was ever added. Otherwise List.remove drops only the first equal
     * entry.
     */
    public void removeMessageReceiver(MessageServiceDataLisenter messageServiceDataLisenter) {
        if (messageServiceDataLisenterList == null || messageServiceDataLisenterList.size() == 0) {
            return;
        }
        messageServiceDataLisenterList.remove(messageServiceDataLisenter);
    }

    /**
     * Returns the internal list itself, or null before the first add.
     */
    public List<MessageServiceDataLisenter> getMessageServiceDataLisenter() {
        return messageServiceDataLisenterList;
    }
}
