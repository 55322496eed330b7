/*
 * Decodes an image file off the main thread, downsampled toward 750x750, and sets it on an
 * ImageView once done. The view is held weakly, so the result is dropped if the view has been
 * collected or the decode returned null.
 */
package com.daldeza.askmeprizes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadTask extends AsyncTask {
    private final WeakReference imageRef;
    private String path = "";

    public ImageLoadTask(ImageView imageView) {
        imageRef = new WeakReference(imageView);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 3000x2000 image with 750x750 requested halves to 1500x1000. Both 1500 and
        // 1000 exceed 750, so the sample size becomes 2. Then 1500/2 = 750 is not above 750, the
        // loop stops, and the image decodes at 1500x1000. Images already within the target keep a
        // sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into options, and the second decode uses the
        // computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    protected Bitmap loadBitmap(String... strings) {
        this.path = strings[0];
        return decodeSampledBitmap(this.path, 750, 750);
    }

    protected void setImage(Bitmap image) {
        if (this.imageRef != null && image != null) {
            ImageView imageView = (ImageView) this.imageRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(image);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        setImage((Bitmap) result);
    }
}
