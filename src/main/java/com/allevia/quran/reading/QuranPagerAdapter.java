/*
 * Supplies the 604 page views of a ViewPager, each built from an image file page<n>.png in
 * page_directory plus header texts for the sura, juz and page number. instantiateItem inflates a
 * page, decodes its image and tints the image and texts according to isColorFilterWhite. It then
 * attaches the page to the container and returns the view itself as the page key, which
 * isViewFromObject and destroyItem both rely on. The flag is read only when a page is built, so
 * pages that already exist keep their colours.
 */
package com.allevia.quran.reading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.allevia.basittajweed.R;
import com.allevia.quran.Config;

import java.io.File;
import java.io.IOException;

public final class QuranPagerAdapter extends PagerAdapter {
    // Inverts the page colours (night mode)
    public static final float[] MASK_WHITE = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};
    /**
     * Identity colour matrix, which leaves the page image unchanged.
     */
    public static final float[] MASK_BLACK = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    public final View.OnClickListener onClickListener;
    /**
     * Folder holding the page images; it is joined with "/page" and the 1-based page number, so
     * position 0 loads page1.png.
     */
    public final String page_directory;
    public LayoutInflater inflater;
    /**
     * When true, pages use MASK_WHITE with white texts; when false, MASK_BLACK with black texts.
     */
    public boolean isColorFilterWhite = false;
    /**
     * These three fields are reassigned on every instantiateItem, so they point at the views of
     * the most recently built page, which may not be the page on screen.
     */
    public TextView tv_page_info_juz;
    public TextView tv_page_info_sura;
    public TextView tv_page_number;

    public QuranPagerAdapter(View.OnClickListener onClickListener, String page_directory) {
        this.onClickListener = onClickListener;
        this.page_directory = page_directory;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to 603 and map to page numbers 1 to 604.
        return 604;
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is
     * enough.
     */
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The view is inflated without a parent and is attached by addView further down.
        View inflate = this.inflater.inflate(R.layout.item_quran_page, null);
        String[] suraNames = inflate.getResources().getStringArray(R.array.sura_names);
        String[] suraNamesAr = inflate.getResources().getStringArray(R.array.sura_names_ar);
        ImageView imageView = inflate.findViewById(R.id.page_image);
        Context context = imageView.getContext();
        Uri fromFile = Uri.fromFile(new File(this.page_directory + "/page" + (i + 1) + ".png"));
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        // If opening or decoding throws an Exception, the descriptor is closed and bitmap stays
        // null. Any other Throwable also closes the descriptor and is then rethrown.
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(fromFile, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            try { parcelFileDescriptor.close();} catch (IOException e){e.printStackTrace();}
        } catch (Exception e) {
            if (parcelFileDescriptor != null) {try { parcelFileDescriptor.close();} catch (IOException e2) { e2.printStackTrace();}
            }
        } catch (Throwable throwable) {
            if (parcelFileDescriptor != null) {try { parcelFileDescriptor.close();} catch (IOException e3){e3.printStackTrace();}}
            throw throwable;
        }
        imageView.setImageBitmap(bitmap);
        // The filter is set on the drawable made from this page's bitmap, so it applies only to
        // this page as it is built.
        imageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(this.isColorFilterWhite ? MASK_WHITE : MASK_BLACK));
        inflate.findViewById(R.id.page_image).setOnClickListener(this.onClickListener);
        // Even page numbers show the left border and odd ones the right.
        boolean isEvenPage = (i + 1) % 2 == 0;
        inflate.findViewById(R.id.left_border).setVisibility(isEvenPage ? View.VISIBLE : View.INVISIBLE);
        inflate.findViewById(R.id.right_border).setVisibility(isEvenPage ? View.INVISIBLE : View.VISIBLE);
        viewGroup.addView(inflate);
        this.tv_page_info_sura = inflate.findViewById(R.id.tv_page_info_sura);
        this.tv_page_info_juz = inflate.findViewById(R.id.tv_page_info_juz);
        this.tv_page_number = inflate.findViewById(R.id.tv_page_number);
        // Config.getSuraForPageArray is indexed by position and its value is treated as a 1-based
        // sura number, hence the -1 when indexing both name arrays.
        this.tv_page_info_sura.setText(inflate.getContext().getString(R.string.surat) + " " + suraNames[Config.getSuraForPageArray[i] - 1] + " " + suraNamesAr[Config.getSuraForPageArray[i] - 1]);
        // Java division truncates toward zero: i=0 and i=20 give juz 1, and i=21 (page 22) gives
        // juz 2. Juz 30 runs to the last page, so pages 602 to 604 are held at 30.
        this.tv_page_info_juz.setText(inflate.getContext().getString(R.string.quran_juz2) + " " + Math.min(((i - 1) / 20) + 1, 30));
        // Shows the 1-based page number, so position 9 shows 10.
        this.tv_page_number.setText(" " + (i + 1));
        this.tv_page_number.setTextColor(this.isColorFilterWhite ? Color.WHITE : Color.BLACK);
        this.tv_page_info_juz.setTextColor(this.isColorFilterWhite ? Color.WHITE : Color.BLACK);
        this.tv_page_info_sura.setTextColor(this.isColorFilterWhite ? Color.WHITE : Color.BLACK);
        return inflate;
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes the same view that instantiateItem added and returned as the page key.
        viewGroup.removeView((View) obj);
    }

}
