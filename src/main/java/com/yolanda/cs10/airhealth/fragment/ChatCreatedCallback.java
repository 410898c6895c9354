/*
 * Once a chat is created, opens a ChatFragment of chat type 2 addressed to the fragment's expert.
 * The returned chat id is not used.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;

class ChatCreatedCallback extends SimpleCallback<Long> {
    final ExpertQuestionFragment owner;

    ChatCreatedCallback(ExpertQuestionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Long chatId) {
        owner.turnTo(new ChatFragment().setChatType(2).setToUser(owner.expert));
    }
}
