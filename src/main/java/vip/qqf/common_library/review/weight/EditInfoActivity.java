package vip.qqf.common_library.review.weight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sdk.util.ToastUtils;

import vip.qqf.common_library.R;

/**
 * Edits one whole number: the hint KEY_HINT, the unit KEY_UNIT and the start value KEY_VALUE (0 or
 * absent shows an empty field) come in; RESULT_OK with KEY_VALUE goes back.
 */
public class EditInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        String hint = getIntent().getStringExtra("KEY_HINT");
        EditText valueView = findViewById(R.id.et_value);
        valueView.setHint(hint);
        int value = getIntent().getIntExtra("KEY_VALUE", 0);
        if (value > 0) valueView.setText(String.valueOf(value));
        ((TextView) findViewById(R.id.tv_unit)).setText(getIntent().getStringExtra("KEY_UNIT"));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String text = valueView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showBottomToast(this, hint);
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("KEY_VALUE", Integer.parseInt(text)));
            finish();
        });
    }
}
