package com.drarino.gm.app.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Base of each module's router: subclasses fill maps (screen id -> activity), this opens them. */
public abstract class BaseRouter {

    private static final String TAG = "BaseRouter";

    /**
     * The context handed to the subclass constructor; plain showActivity calls start from it.
     */
    protected Context context;

    /**
     * Filled by each subclass constructor. An id missing here makes every show method return
     * false, which lets MainRouter's all-modules search try the next module.
     */
    protected Map<Integer, Class<? extends Activity>> maps = new HashMap<>();

    public BaseRouter(Context context) {
        this.context = context;
    }

    public boolean showActivity(int targetId) {
        return startActivity(targetId, null, 0);
    }

    /**
     * A null bundle is allowed and adds no extras.
     */
    public boolean showActivity(int targetId, Bundle bundle) {
        return startActivity(targetId, bundle, 0);
    }

    /**
     * flag is added to the intent's flags, e.g. Intent.FLAG_ACTIVITY_CLEAR_TOP.
     */
    public boolean showActivity(int targetId, int flag) {
        return startActivity(targetId, null, flag);
    }

    public boolean showActivity(int targetId, Bundle bundle, int flag) {
        return startActivity(targetId, bundle, flag);
    }

    /**
     * Starts from the given activity, so the result comes back to its onActivityResult.
     */
    public boolean showActivityForResult(Activity activity, int targetId, int requestCode, Bundle bundle) {
        Class<? extends Activity> target = maps.get(targetId);
        if (target == null || activity == null) {
            return false;
        }
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "showActivityForResult: " + target.getName() + " is not declared", e);
            return false;
        }
    }

    /**
     * Starts from the fragment, so the result comes back to the fragment's onActivityResult. A
     * fragment not attached to an activity cannot start one, and false is returned.
     */
    public boolean showActivityForResult(Fragment fragment, int targetId, int requestCode, Bundle bundle) {
        Class<? extends Activity> target = maps.get(targetId);
        if (target == null || fragment == null || fragment.getActivity() == null) {
            return false;
        }
        Intent intent = new Intent(fragment.getActivity(), target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "showActivityForResult: " + target.getName() + " is not declared", e);
            return false;
        }
    }

    /**
     * Returns false when targetId is not in maps. The context kept by the subclass singleton may be
     * the application context, so NEW_TASK is added whenever it is not an activity; starting from a
     * non-activity context requires it.
     */
    private boolean startActivity(int targetId, Bundle bundle, int flag) {
        Class<? extends Activity> target = maps.get(targetId);
        if (target == null || context == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flag != 0) {
            intent.addFlags(flag);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "showActivity: " + target.getName() + " is not declared", e);
            return false;
        }
    }
}
