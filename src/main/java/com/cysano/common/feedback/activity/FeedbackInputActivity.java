/*
 * Builds a JSON body from the trimmed feedback text, the trimmed contact and the package name,
 * then posts it through a Retrofit client created for that one submission. The request runs on the
 * io scheduler and its result comes back on the main thread, where a toast reports it. The
 * subscription is kept in mDisposable so that onDestroy can dispose it. Once disposed, RxJava
 * delivers no late callback, so a closed screen is never toasted from or finished.
 */
package com.cysano.common.feedback.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.retrofit.RetrofitService;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Feedback form: the text (required) and a contact (optional) are posted as JSON to the feedback
 * server at R.string.feedback_base_url; a toast tells whether it arrived.
 */
public class FeedbackInputActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; submit reads both, so it must not run before onCreate.
     */
    EditText etFeedback, etContact;
    Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_input);
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        etContact = (EditText) findViewById(R.id.et_contact);
    }

    /**
     * Shared click handler: the view id picks between leaving the screen and submitting, and any
     * other id does nothing.
     */
    public void onFeedbackClick(View view) {
        switch (view.getId()) {
            case R.id.iv_feedback_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Whitespace-only text trims to empty and counts as empty, so nothing is sent; the contact may
     * be empty and is still sent as an empty string.
     */
    void submit() {
        String content = etFeedback.getText().toString().trim();
        if (content.isEmpty()) {
            showToast("请输入您的意见或建议");
            return;
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("content", content);
        feedback.addProperty("contact", etContact.getText().toString().trim());
        feedback.addProperty("app", getPackageName());
        // The JSON is sent as a prebuilt string with an explicit media type, so the Gson converter
        // is used only to read the answer.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), feedback.toString());

        // Retrofit requires the base url from R.string.feedback_base_url to end with a slash, or
        // build throws.
        RetrofitService service = new Retrofit.Builder()
                .baseUrl(getString(R.string.feedback_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
        // The network call runs on an io thread, and the callbacks switch to the main thread
        // because they show toasts and finish the activity.
        mDisposable = service.sendFeedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject answer) {
                        showToast("反馈成功，感谢您的支持！");
                        // Closes the form only on success.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the screen stays open with the typed text kept, so the user
                        // can submit again.
                        showToast("反馈失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Uses the application context, so the success toast still shows after finish() closes the
     * activity.
     */
    void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Null when submit never got past the empty-text check.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
