package com.obtafen.coreManager.contract;

import com.obtafen.serviceApi.MessageData;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

import java.util.List;

public interface MessageViewContract {

    interface View extends IContractView {
        void renderMessageList(List<MessageData> messages);
        void notFoundMessageList();
    }

    interface Model extends IModel {
        /**
         * Loads up to rows messages of one type older than time (0 for the newest).
         */
        void loadMessageList(int rows, int time, int messageType);
    }

}
