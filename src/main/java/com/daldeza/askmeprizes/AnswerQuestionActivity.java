/*
 * Lets the user answer a question by photographing the answer and uploading it. The camera writes
 * to a file made by createImageFile, and that file's path is kept in answerImagePath and saved
 * when the activity is recreated. onActivityResult then replaces the question views with the
 * captured image through showCropUi, and the submit button scales the image and sends it through
 * ApiClient. A countdown built from the question's start time and answer time hides the submit
 * controls once time runs out. onDestroy calls ApiClient.cancelAll with this activity and cancels
 * the timer.
 */
package com.daldeza.askmeprizes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQuestionActivity extends android.support.v7.app.AppCompatActivity {
    ProgressDialog progressDialog;
    Question question;
    TextView countdownView;
    /**
     * Guards against double submission: it is set on the first press and cleared here only when
     * there is no image to send.
     */
    boolean submitting = false;
    private TouchNetworkImageView questionPhoto;
    private TextView questionParaView;
    private Button takePictureButton;
    private TextView cropParaView;
    private ImageView answerImageView;
    private Button submitButton;
    private String answerImagePath;
    private CountDownTimer countdownTimer;
    private ApiClient apiClient;
    /**
     * Created once per activity instance and reused by every later submit from the same instance.
     */
    private String uploadId;

    /**
     * Scales a Bitmap. Maintains aspect ratio
     * @param source Bitmap to scale
     * @param maxWidth Maximum allowed width
     * @param maxHeight Maximum allowed height
     *
     * @return Scaled Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Only rescale if larger than maximum and the maximum is positive
        if (((maxWidth < sourceWidth) || (maxHeight < sourceHeight)) && maxWidth > 0 && maxHeight > 0) {
            // Maintain aspect ratio
            float widthToHeightRatio = (float)sourceWidth / (float)sourceHeight;
            // Example: a 2000x1500 source with limits 1000x1000 has ratio 1.333, takes the width
            // branch and becomes 1000x750. A 1500x3000 source has ratio 0.5 and becomes 500x1000.
            // A square source takes the width branch and fills both limits. A source already
            // within the limits, or non-positive limits, returns the same Bitmap object.
            if (widthToHeightRatio < 1) {
                // Height is greater than width. Scale based on height.
                maxWidth = (int)((float)maxHeight * widthToHeightRatio);
            } else {
                // Width is greater than height. Scale based on width
                maxHeight = (int)((float)maxWidth / widthToHeightRatio);
            }
            source = Bitmap.createScaledBitmap(source, maxWidth, maxHeight, true);
        }
        return source;
    }

    void handleError(com.android.volley.VolleyError error) {
        if (error.networkResponse != null) {
            try {
                // The body is decoded with the platform default charset and must be a JSON object
                // with a string "error" field; otherwise the JSONException is printed, and the
                // Volley stack trace follows either way.
                JSONObject errorJson = new JSONObject(new String(error.networkResponse.data));
                Log.e("AnswerQuestionActivity", errorJson.getString("error"));
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        error.printStackTrace();
    }

    private void loadImage(String localPath, ImageView imageView) {
        new ImageLoadTask(imageView).execute(localPath);
    }

    void handleResponse(JSONObject response) {}

    private void showCropUi() {
        this.setTitle(R.string.title_activity_crop_answer);

        questionParaView.setVisibility(View.GONE);
        questionPhoto.setVisibility(View.GONE);
        takePictureButton.setVisibility(View.GONE);

        // The file at this path was filled by the camera, because onTakePictureButtonPressed
        // passed it as EXTRA_OUTPUT.
        loadImage(this.answerImagePath, answerImageView);
        answerImageView.setVisibility(View.VISIBLE);
        cropParaView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the camera launch; a cancelled capture leaves the question screen
        // as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) showCropUi();
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile adds a generated part between the timestamped prefix and ".jpg", so two
        // captures in the same second still get distinct files in the public Pictures directory.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        );

        // Remember the path so the picture can be shown after capture
        answerImagePath = image.getAbsolutePath();
        return image;
    }

    private void updateCountdown() {
        long nowInSeconds = System.currentTimeMillis() / 1000;
        long questionAgeInSeconds = nowInSeconds - question.startTimeSeconds;
        // Example: with startTimeSeconds 1000, answerTimeSeconds 300 and a clock at 1060, the age
        // is 60 and 240 seconds remain, so the timer runs for 240000 ms and ticks every second.
        long timeLeftInSeconds = question.answerTimeSeconds - questionAgeInSeconds;

        // This check also runs for test questions, whose countdown view is hidden, so an expired
        // test question loses its submit controls as well.
        if (timeLeftInSeconds <= 0) {
            countdownView.setText(getString(R.string.question_expired));
            hideSubmitControls();
        } else if (countdownTimer == null) {
            countdownTimer = new AnswerCountdownTimer(this, timeLeftInSeconds * 1000, 1000);
            countdownTimer.start();
        }
    }

    /** Take picture button + submit answer button. */
    final void hideSubmitControls() {
        takePictureButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    private void loadBanner() {
        apiClient.loadBanner(question.id, AccountHelper.getAccount(this).name, AccountHelper.getAuthToken(this, AccountHelper.PARAM_AUTHTOKEN));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);

        questionParaView = (TextView) findViewById(R.id.answer_question_para);
        takePictureButton = (Button) findViewById(R.id.button_take_picture);
        cropParaView = (TextView) findViewById(R.id.crop_answer_para);
        answerImageView = (ImageView) findViewById(R.id.answer_image_view);
        submitButton = (Button) findViewById(R.id.submit_answer_button);
        countdownView = (TextView) findViewById(R.id.countdown_timer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AskMeApplication application = AskMeApplication.getInstance();
        // The activity serves as both context and tag, the same object that onDestroy later passes
        // to ApiClient.cancelAll.
        apiClient = application.createApiClient(this, this);

        // The intent must carry a Question under this key, since it is used right away.
        question = (Question) this.getIntent().getSerializableExtra("com.daldeza.askme.QUESTION_DATA");
        if (question.isTest) countdownView.setVisibility(View.GONE);

        questionPhoto = (TouchNetworkImageView) findViewById(R.id.question_photo);
        questionPhoto.setImageResource(android.R.color.transparent);
        questionPhoto.setImageUrl(question.photoUrl, ((AskMeApplication) getApplicationContext()).getImageCache().imageLoader);

        loadBanner();
        Map<String, String> params = new HashMap<>();
        params.put("questionURL", question.photoUrl);
        params.put("subject", question.subject.toLowerCase());
        com.b.a.AnalyticsAgent.logEvent("AnswerQuestion", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.cancelAll(this);
        if (countdownTimer != null) countdownTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture path so onActivityResult can still load the photo if the activity
        // was recreated while the camera app was in front.
        answerImagePath = savedInstanceState.getString("answerImagePath");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCountdown();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("answerImagePath", answerImagePath);
        super.onSaveInstanceState(outState);
    }

    public void onSubmitAnswerButtonPressed(View view) {
        if (submitting) {
            Log.d("AnswerQuestionActivity", "Multiple clicks detected, cancelling");
            return;
        }
        submitting = true;

        // The dialog cannot be cancelled by the user, and this method dismisses it only on the
        // no-image path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Uploading answer...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        if (answerImageView != null && answerImageView.getDrawable() != null) {
            // The drawable must be a BitmapDrawable for this cast, and the image is capped at
            // 1000x1000 with its aspect ratio kept before upload.
            Bitmap scaledBitmap = scaleBitmap(((BitmapDrawable) answerImageView.getDrawable()).getBitmap(), 1000, 1000);
            if (uploadId == null) uploadId = UUID.randomUUID().toString().toUpperCase();
            // The activity is passed along with an AnswerUploadHandler built on it; submitting is
            // not reset on this path.
            apiClient.uploadAnswer(scaledBitmap, question.id, uploadId, this, new AnswerUploadHandler(this));
            com.b.a.AnalyticsAgent.logEvent("SubmitAnswerPressed");
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            submitting = false;
        }
    }

    public void onTakePictureButtonPressed(View view) {
        com.b.a.AnalyticsAgent.logEvent("TakePicturePressed");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) return;

        // Create the File where the photo should go
        File photoFile = null;
        try {
            // createImageFile also stores the file's path in answerImagePath.
            photoFile = this.createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile == null) {
            Log.e("AnswerQuestionActivity", "Error: unable to create answer image file");
            return;
        }

        // Continue only if the File was successfully created
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(takePictureIntent, 1);
    }
}
