/*
 * Builds and uploads a new avatar: onCreate decodes the picture, keeps a centred square scaled to
 * SIZE in head and only then wires the confirm button to upload. upload sends head as PNG with the
 * user's token and id; a good answer updates and saves UserInfo and posts the new address, while
 * any failure leaves the page open with a toast.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.MessageEvent;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The new avatar: the picture of the extra "data" (a Uri), cut to its middle square, is shown and,
 * on confirming, uploaded; the user's avatar becomes the address the server answers with.
 */
public class CropUserHeadActivity extends BaseBackActivity {
    /**
     * Edge length in pixels of the square avatar that is shown and uploaded.
     */
    static final int SIZE = 256;
    private Bitmap head;

    /** The rotation (0, 90, 180, 270) the picture's EXIF data asks for; 0 when unreadable. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ChoosePhoto);
        Uri uri = getIntent().getParcelableExtra("data");
        // try-with-resources closes the stream on every path; a missing or unopenable Uri, or a
        // picture decodeStream cannot read (it returns null, so getWidth throws), all end in the
        // catch.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // The side is the shorter edge and the square is centred on the longer one: for
            // 4000x3000 the side is 3000 and the cut starts at x 500, y 0, then it is scaled to
            // 256x256 with filtering.
            int side = Math.min(picture.getWidth(), picture.getHeight());
            head = Bitmap.createScaledBitmap(Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                    (picture.getHeight() - side) / 2, side, side), SIZE, SIZE, true);
            ((ImageView) findViewById(R.id.crop_head_image)).setImageBitmap(head);
        } catch (IOException | RuntimeException e) {
            ToastUtil.show(this, R.string.modify_faield);
            finish();
            return;
        }
        // The button is wired only after a successful cut, so upload always finds head set.
        findViewById(R.id.bt_crop_head_ok).setOnClickListener(v -> upload());
    }

    private void upload() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the output.
        head.compress(Bitmap.CompressFormat.PNG, 100, png);
        final UserInfo user = UserInfo.getUserInfo(this);
        DataInvokeUtil.uploadAvatar(user.getToken(), user.getUserid(), png.toByteArray(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // The address is read from the raw JSON's data object; a false state or a missing
                // data object counts as failure.
                JSONObject data = result.orginData == null ? null : result.orginData.optJSONObject("data");
                if (!result.state || data == null) {
                    Failure(result.message);
                    return;
                }
                user.avatar = data.optString("avatar");
                user.saveUserInfo(CropUserHeadActivity.this);
                // The event type 2 marks an avatar change; ModifyNickNameActivity posts the same
                // event type with 1 for a nickname.
                EventBus.getDefault().post(new MessageEvent(2, user.avatar));
                finish();
            }

            @Override
            public void Failure(Object reason) {
                ToastUtil.show(CropUserHeadActivity.this, R.string.modify_faield);
            }

            @Override
            public void otherData(String data) {
                // An answer outside the usual shape is treated as a failure.
                Failure(data);
            }
        }, new BaseMessageReciver());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_crop_user_head;
    }
}
