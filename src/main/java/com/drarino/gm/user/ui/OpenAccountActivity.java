/*
 * Collects a real name and an ID number, plus a six-digit trade password unless the intent's "psd"
 * extra is true, and passes them to UserUI.WebActivity under request code 100. onCreate must read
 * that flag before setupViews runs, because setupViews hides the password rows by it and onClick
 * skips the password checks by the same flag. When the web screen answers request 100 with
 * RESULT_OK, this activity returns RESULT_OK to its own caller and closes.
 */
package com.drarino.gm.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;

public class OpenAccountActivity extends BaseToolBarActivity implements View.OnClickListener {

    private EditText inputName, inputId, inputPsdView, inputPsdConfirmView;

    /**
     * Stays false when the intent has no extras or no "psd" key, so by default the password fields
     * are shown and required.
     */
    private boolean hasSetPsd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_account_activity_layout);
        setTitle("实名认证");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hasSetPsd = bundle.getBoolean("psd");
        }
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        inputName = (EditText) findViewById(R.id.open_account_input_name);
        inputId = (EditText) findViewById(R.id.open_account_input_id);
        inputPsdView = (EditText) findViewById(R.id.open_account_input_trade_psd);
        inputPsdConfirmView = (EditText) findViewById(R.id.open_account_input_trade_psd_confirm);
        findViewById(R.id.open_account_button).setOnClickListener(this);
        // Only the two layouts are hidden; onClick still reads their EditTexts, but it ignores
        // that text while this flag is true.
        if(hasSetPsd) {
            findViewById(R.id.open_account_input_trade_psd_confirm_layout).setVisibility(View.GONE);
            findViewById(R.id.open_account_input_trade_psd_layout).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.open_account_button) {
            String name = inputName.getText().toString();
            String inputIds = inputId.getText().toString();
            String psd = inputPsdView.getText().toString();
            String confirmPsd = inputPsdConfirmView.getText().toString();
            // Checks run in order and stop at the first failure with a toast, so the user sees one
            // problem at a time.
            if (TextUtils.isEmpty(name)) {
                UIHelper.ToastMessage("请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(inputIds)) {
                UIHelper.ToastMessage("请输入真实身份证号");
                return;
            }
            if (!hasSetPsd) {
                if (TextUtils.isEmpty(psd)) {
                    UIHelper.ToastMessage("请输入交易密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPsd)) {
                    UIHelper.ToastMessage("请输入确认交易密码");
                    return;
                }
                // Length is checked before equality, so "12345" typed twice fails here even though
                // the two entries match.
                if (psd.length() != 6 || confirmPsd.length() != 6) {
                    UIHelper.ToastMessage("交易密码为6位数字");
                    return;
                }
                if (!psd.equals(confirmPsd)) {
                    UIHelper.ToastMessage("两次输入密码不相同");
                    return;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("web_display_date_type", "web_open_account");
            bundle.putString("web_open_account_name", name);
            bundle.putString("web_open_account_id", inputIds);
            // When a password is already set, the password key is left out of the bundle rather
            // than sent empty.
            if(!hasSetPsd)bundle.putString("web_open_account_psd", psd);
            UserRouter.getInstance(this).showActivityForResult(this, UserUI.WebActivity, 100, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for any other request code, or one that is not RESULT_OK, leaves this screen
        // open for another try.
        if(resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
