/*
 * After an image is produced into outputFile, sends it to the chat partner through ChatHelper and
 * then reloads the owning fragment's message list.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.photo.PlainImageOptions;
import com.yolanda.cs10.util.ChatHelper;

class ChatSyncTask extends PlainImageOptions {

    final ChatFragment owner;

    ChatSyncTask(ChatFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void loadImage() {
        ChatHelper.sendImage(owner.conv, owner.toUser.getChatId(), outputFile, owner.adapter);
        owner.loadList();
    }
}
