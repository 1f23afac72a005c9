/*
 * Singleton flux store for image uploads. Status types are re-emitted as plain events. The message
 * type forwards its String data. On success the ImgUploadMode payload is cached before the event
 * is emitted, so subscribers can fetch it with getMode.
 */
package com.drarino.gm.assets.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.assets.models.ImgUploadMode;

public class UploadImageStore extends Store {


    /**
     * Lazily created on the first getInstance call and shared by all callers.
     */
    private static UploadImageStore instance;
    private ImgUploadMode mode;

    private UploadImageStore() {

    }

    public static UploadImageStore getInstance() {
        if (instance == null) {
            instance = new UploadImageStore();
        }

        return instance;
    }


    /**
     * Null until a success action delivers a non-null ImgUploadMode; each later success overwrites
     * it.
     */
    public ImgUploadMode getMode() {
        return mode;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "upload_image_action_request_start":
            case "upload_image_action_request_finish":
            case "upload_image_action_request_error":
            case "upload_image_action_request_token":
                emitStoreChange(type);
                break;
            case "upload_image_action_request_message":
                // The payload is cast to String, so any other type throws.
                emitStoreChange(type,(String)action.getData());
                break;
            case "upload_image_action_request_success":
                ImgUploadMode imgUploadMode = (ImgUploadMode) action.getData();
                // A null payload emits nothing and leaves the previous mode cached.
                if (imgUploadMode != null) {
                    this.mode = imgUploadMode;
                    emitStoreChange(type);
                }


                break;

        }

    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String message) {
        return new StoreChangeEvent(type, message);
    }
}
