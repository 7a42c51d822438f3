/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, wires the listeners and,
 * when online, calls getProfile, whose callback fills each field or sets a hint and draws the
 * stored photo. A photo from the camera or gallery arrives in onActivityResult. It is shown as a
 * 300x300 circle and kept as Base64 PNG text in the static image field, after resize fits it into
 * 500x500. Tapping the button calls saveProfile, which posts every field, the gender text held in
 * inputGender and that image string, with an authorization value built from two saved preference
 * entries. Both Retrofit callbacks hide the progress bar again whether the server answers or the
 * call fails.
 */
package com.lorlavia.apollo.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.lorlavia.apollo.Global.Global_Utils.GetValueFromSharedPreferences;
import static com.lorlavia.apollo.Global.Global_Utils.hideProgressBar;
import static com.lorlavia.apollo.Global.Global_Utils.isInternetAvailable;
import static com.lorlavia.apollo.Global.Global_Utils.isNullOrEmpty;
import static com.lorlavia.apollo.Global.Global_Utils.showErrorDialog;
import static com.lorlavia.apollo.Global.Global_Utils.showProgressBar;

/**
 * Profile screen: loads the user's profile when it opens, lets the user pick a photo and posts
 * all fields back with the saved token.
 */
public class ProfileActivity extends AppCompatActivity {
    @BindView(R.id.profilePic)
    ImageView profilePic;
    @BindView(R.id.profile_et_firstName)
    EditText et_firstName;
    @BindView(R.id.fab_profile)
    FloatingActionButton fabProfile;
    @BindView(R.id.profile_et_middNameName)
    EditText et_middNameName;
    @BindView(R.id.profile_et_lastName)
    EditText et_lastNameName;
    @BindView(R.id.profile_et_Address1)
    EditText et_Address1;
    @BindView(R.id.profile_et_Address2)
    EditText et_Address2;
    @BindView(R.id.profile_et_fullName)
    EditText et_fullName;
    @BindView(R.id.rgGender)
    RadioGroup radioGenderGroup;
    @BindView(R.id.radioButton_Male)
    RadioButton rb_Male;
    @BindView(R.id.radioButton_Female)
    RadioButton rb_Female;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.profile_et_Country)
    EditText et_Country;
    @BindView(R.id.profile_et_State)
    EditText et_State;
    @BindView(R.id.profile_et_City)
    EditText et_City;
    @BindView(R.id.profile_et_Email)
    EditText et_Email;
    @BindView(R.id.profile_et_Mobile)
    EditText et_Mobile;
    @BindView(R.id.profile_et_Zip)
    EditText et_ZipCode;
    /**
     * Set to CAMERA or GALLERY when the matching picker item is chosen; onActivityResult tells the
     * two cases apart by request code 1 or 2 instead.
     */
    static String REQUEST_TYPE;
    /**
     * Camera thumbnail from the last result with request code 1; the gallery path works on a local
     * bitmap instead.
     */
    Bitmap bitmap;
    ApiInterface apiInterface;
    /**
     * Text of the checked radio button, filled by the group listener. It stays null until a button
     * is checked, either by the user or by getProfile, and is posted as Gender as is.
     */
    String inputGender;
    /**
     * Base64 part of the last loaded profile image, after any text up to the first comma is
     * dropped.
     */
    static String imageDataBytes;
    /**
     * Base64 PNG of the last picked photo, posted as Image by saveProfile. Being static, it
     * belongs to the process rather than to one screen, and it is null until a photo is picked.
     */
    static String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Must run after setContentView and before the toolbar and listener calls below, since it
        // fills every @BindView field from the inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Works only after setSupportActionBar; the up arrow it shows is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        radioGenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Also fires when getProfile calls setChecked, so a loaded gender reaches
                // inputGender without a tap. The button's label text, not the true or false value
                // the server sent, is what saveProfile posts.
                RadioButton rb = findViewById(checkedId);
                inputGender = rb.getText().toString();
            }
        });
        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the chooser; the picked image comes back later through
                // onActivityResult.
                ProfileActivity.this.showPics();
            }
        });
        fabProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off until the save is answered, so a second tap sends no second request.
                fabProfile.setEnabled(false);
                if (isInternetAvailable(ProfileActivity.this)) {
                    saveProfile();
                } else {
                    // Offline means no request and so no callback to re-enable the button, so it
                    // must be turned back on here.
                    fabProfile.setEnabled(true);
                    showErrorDialog(ProfileActivity.this, "Whoops!", "No internet connection found. Check your connection or try again");
                }
            }
        });

        // Fetched once when the screen opens, so a return from the photo picker keeps the
        // picked preview and the unsaved edits.
        if (isInternetAvailable(ProfileActivity.this)) {
            getProfile();
        } else
            showErrorDialog(ProfileActivity.this, "Whoops!", "No internet connection found. Check your connection or try again");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a result other than RESULT_OK and leaves the current picture
        // and image string as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Request code 1 is the camera intent from showPics. With no output file given,
                // the camera app returns only a small thumbnail bitmap under the data extra.
                bitmap = (Bitmap) data.getExtras().get("data");
                image = encodeTobase64(bitmap);
                profilePic.setImageBitmap(getRoundedShape(bitmap));
            } else if (requestCode == 2) {
                // Request code 2 is the gallery pick; the content Uri is read into a full-size
                // bitmap through the content resolver.
                Uri selectedImage = data.getData();
                try {
                    Bitmap img = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), selectedImage);
                    Matrix matrix = new Matrix();
                    String EquipmentProducer = android.os.Build.MANUFACTURER;
                    String EquipmentModel = android.os.Build.MODEL;

                    // For this one manufacturer and model only, the picture is first scaled to
                    // 220x220, ignoring its aspect ratio, then rotated 90 degrees. Every other
                    // device uses the bitmap as read.
                    if (EquipmentProducer.equalsIgnoreCase("Samsung") && EquipmentModel.equalsIgnoreCase("SM-J200G")) {
                        matrix.postRotate(90f);
                        Bitmap rotated = Bitmap.createScaledBitmap(img, 220, 220, true);
                        img = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                        profilePic.setImageBitmap(getRoundedShape(img));
                        image = encodeTobase64(img);
                    } else {
                        profilePic.setImageBitmap(getRoundedShape(img));
                        image = encodeTobase64(img);
                    }
                } catch (IOException e) {
                    // A failed read leaves the preview and the image string unchanged; the error
                    // is only printed.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fits the bitmap into 500x500 with resize and returns the PNG bytes as Base64 text. With
     * Base64.DEFAULT the text has a line break every 76 characters.
     */
    public static String encodeTobase64(Bitmap img) {
        img = resize(img, 500, 500);
        byte[] byte_arr = getBytesFromBitmap(img);
        return Base64.encodeToString(byte_arr, Base64.DEFAULT);
    }

    /**
     * PNG is lossless, so the quality value 70 has no effect; the output size depends only on the
     * pixel dimensions and content.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        return stream.toByteArray();
    }

    /**
     * Non-positive bounds return the bitmap unchanged. Otherwise the longer side meets its bound
     * and the other follows the aspect ratio. For example, 1000x500 with 500x500 gives 500x250,
     * and 400x800 gives 250x500.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // Taken when the bitmap is narrower than the bounds: height is pinned to maxHeight and
            // width follows the ratio. The int cast truncates, so 333x1000 within 500x500 gives
            // 166x500. Small images are scaled up too, so 100x50 becomes 500x250.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * Stretches the whole source onto a 300x300 ARGB canvas clipped to a circle of radius 150
     * centred at (149.5, 149.5). Pixels outside the circle stay transparent. The aspect ratio is
     * not kept, so a 500x250 input is scaled by 0.6 across and 1.2 down.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 300;
        int targetHeight = 300;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        // Clipping must come before drawBitmap, because only drawing done after clipPath is
        // limited to the circle.
        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage,
                new Rect(0, 0, scaleBitmapImage.getWidth(),
                        scaleBitmapImage.getHeight()),
                new Rect(0, 0, targetWidth, targetHeight), null);
        return targetBitmap;
    }

    /**
     * Items are matched by their label text, so changing a label in items also means changing the
     * matching equals check below.
     */
    private void showPics() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Take Photo")) {
                    REQUEST_TYPE = "CAMERA";
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera intent starts only when some app can handle it; otherwise the tap
                    // does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivityForResult(intent, 1);
                } else if (items[which].equals("Choose from Gallery")) {
                    REQUEST_TYPE = "GALLERY";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Reads every field at tap time, so unsaved edits are included. The progress bar and the
     * disabled button are both undone in each callback branch.
     */
    private void saveProfile() {
        showProgressBar(ProfileActivity.this);
        HashMap<String, String> postDataParams = new HashMap<>();
        postDataParams.put("FirstName", et_firstName.getText().toString());
        postDataParams.put("MiddleName", et_middNameName.getText().toString());
        postDataParams.put("LastName", et_lastNameName.getText().toString());
        postDataParams.put("FullName", et_fullName.getText().toString());
        postDataParams.put("Gender", inputGender);
        postDataParams.put("Address1", et_Address1.getText().toString());
        postDataParams.put("Address2", et_Address2.getText().toString());
        postDataParams.put("City", et_City.getText().toString());
        postDataParams.put("State", et_State.getText().toString());
        postDataParams.put("Country", et_Country.getText().toString());
        postDataParams.put("Mobile", et_Mobile.getText().toString());
        postDataParams.put("Email", et_Email.getText().toString());
        postDataParams.put("ZipCode", et_ZipCode.getText().toString());
        // Holds only a photo picked through onActivityResult; the image that getProfile shows is
        // never copied into this field.
        postDataParams.put("Image", image);

        // The authorization value is the saved token_type, a space, then the saved access_token,
        // read fresh on each save.
        Call<JsonElement> call = apiInterface.saveProfile(GetValueFromSharedPreferences(ProfileActivity.this, "token_type", "") + " " +
                GetValueFromSharedPreferences(ProfileActivity.this, "access_token", ""), postDataParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        fabProfile.setEnabled(true);
                        // On a successful status the server's errorMsg text is shown as the toast,
                        // whatever it says. A body without that key goes to the catch and shows no
                        // message.
                        Toast.makeText(ProfileActivity.this, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        hideProgressBar(ProfileActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        fabProfile.setEnabled(true);
                        hideProgressBar(ProfileActivity.this);
                    }
                } else {
                    fabProfile.setEnabled(true);
                    hideProgressBar(ProfileActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                fabProfile.setEnabled(true);
                hideProgressBar(ProfileActivity.this);
                // Network and conversion failures show the throwable's message in the dialog.
                showErrorDialog(ProfileActivity.this,"Whoops!",t.getMessage());
            }
        });
    }

    /**
     * Called only from onCreate. The callback writes into the bound views, so they must already be
     * bound.
     */
    private void getProfile() {
        showProgressBar(ProfileActivity.this);
        Call<JsonElement> call = apiInterface.getProfile(GetValueFromSharedPreferences(ProfileActivity.this, "token_type", "") + " " +
                GetValueFromSharedPreferences(ProfileActivity.this, "access_token", ""));

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JSONObject profile;
                    try {
                        profile = new JSONObject(response.body().toString());
                        // Each text field follows the same rule: empty or null text shows a prompt
                        // hint, otherwise the server value is set. getString throws when a key is
                        // absent, which skips every field after it, though the progress bar is
                        // still hidden below.
                        if (isNullOrEmpty(profile.getString("FirstName")))
                            et_firstName.setHint("Enter First Name");
                        else
                            et_firstName.setText(profile.getString("FirstName"));

                        if (isNullOrEmpty(profile.getString("MiddleName")))
                            et_middNameName.setHint("Enter Middle Name");
                        else
                            et_middNameName.setText(profile.getString("MiddleName"));

                        if (isNullOrEmpty(profile.getString("FullName")))
                            et_fullName.setHint("Enter Full Name");
                        else
                            et_fullName.setText(profile.getString("FullName"));

                        if (isNullOrEmpty(profile.getString("LastName")))
                            et_lastNameName.setHint("Enter Last Name");
                        else
                            et_lastNameName.setText(profile.getString("LastName"));

                        // Gender arrives as the text true or false. True checks Male, false checks
                        // Female, and any other value checks neither and leaves inputGender
                        // unchanged.
                        if (profile.getString("Gender").equals("true"))
                            rb_Male.setChecked(true);
                        else if (profile.getString("Gender").equals("false"))
                            rb_Female.setChecked(true);

                        if (isNullOrEmpty(profile.getString("Address1")))
                            et_Address1.setHint("Enter Address 1");
                        else
                            et_Address1.setText(profile.getString("Address1"));

                        if (isNullOrEmpty(profile.getString("Address2")))
                            et_Address2.setHint("Enter Address 2");
                        else
                            et_Address2.setText(profile.getString("Address2"));

                        if (isNullOrEmpty(profile.getString("Country")))
                            et_Country.setHint("Enter Country");
                        else
                            et_Country.setText(profile.getString("Country"));

                        if (isNullOrEmpty(profile.getString("Email")))
                            et_Email.setHint("Enter Email");
                        else
                            et_Email.setText(profile.getString("Email"));

                        if (isNullOrEmpty(profile.getString("State")))
                            et_State.setHint("Enter State");
                        else
                            et_State.setText(profile.getString("State"));

                        if (isNullOrEmpty(profile.getString("City")))
                            et_City.setHint("Enter City");
                        else
                            et_City.setText(profile.getString("City"));

                        if (isNullOrEmpty(profile.getString("Mobile")))
                            et_Mobile.setHint("Enter Mobile No");
                        else
                            et_Mobile.setText(profile.getString("Mobile"));

                        if (isNullOrEmpty(profile.getString("ZipCode")))
                            et_ZipCode.setHint("Enter Zip Code");
                        else
                            et_ZipCode.setText(profile.getString("ZipCode"));

                        String img = profile.getString("Image");
                        // org.json returns the text null for a JSON null value, and that case gets
                        // the placeholder drawable.
                        if (img.equals("null"))
                            profilePic.setImageResource(R.drawable.no_photo);
                        else {
                            // Drop a data-URI prefix if present before decoding
                            imageDataBytes = img.substring(img.indexOf(",") + 1);
                            // If there is no comma, indexOf gives -1 and substring(0) keeps the
                            // whole string, so plain Base64 decodes too.
                            ByteArrayInputStream stream = new ByteArrayInputStream(Base64.decode(imageDataBytes.getBytes(), Base64.DEFAULT));
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            // An empty or unreadable image decodes to null and shows as no photo.
                            if (bitmap == null)
                                profilePic.setImageResource(R.drawable.no_photo);
                            else
                                profilePic.setImageBitmap(getRoundedShape(bitmap));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else
                    Toast.makeText(ProfileActivity.this, "Unable to show profile", Toast.LENGTH_SHORT).show();
                // Reached after success, after a caught JSON error and after an error status, so
                // the bar is hidden in all three cases.
                hideProgressBar(ProfileActivity.this);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                hideProgressBar(ProfileActivity.this);
                showErrorDialog(ProfileActivity.this,"Whoops!",t.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to the previous
        // screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
