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
         * Paged load of one message category: page index plus page size.
         */
        void loadMessageList(int categoryID, int pageIndex, int pageSize);
    }

}
