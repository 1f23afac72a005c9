package com.drarino.gm.user.model;

import com.drarino.gm.app.model.BaseResponseModel;

/**
 * Reply with the invite link to share and its title.
 */
public class InviteModel extends BaseResponseModel {

    private String inviteUrl;
    private String title;

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getTitle() {
        return title;
    }
}
