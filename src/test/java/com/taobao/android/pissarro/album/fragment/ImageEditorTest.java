/*
 * Drives the multi-image editor end to end under Robolectric, starting from the album that
 * WrapperPissarroService.openAlbum opens. Each test turns on one feature through the picker
 * config, goes gallery, then preview, then editor, then uses that feature's bar and checks the
 * saved file, the editor's result intent or the images the pick listener gets. setUp writes two
 * real PNGs and registers the test provider. The helpers then share the main looper and two fields
 * between calls: the preview activity and the intent that started the editor. Saving and list
 * loading are asynchronous, so tests poll with idle() until a result appears.
 */
package com.taobao.android.pissarro.album.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.ImageGalleryActivity;
import com.taobao.android.pissarro.album.ImageGalleryTest;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PickListener;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.ut.mini.UTAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The editor as the app reaches it: pick (WrapperPissarroService.openAlbum) -> preview -> its edit button
 * (tablets) -> ImageMultipleEditActivity; its bars as the config allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class ImageEditorTest {
    /**
     * Collects what the album hands back; tests poll until its images become non-null.
     */
    private final Picked picked = new Picked();
    /**
     * Set by openEditor so a test can feed the editor's result back into the preview that launched
     * it.
     */
    private ImagePreviewActivity preview;
    /**
     * The intent the preview used to start the editor; receiveResult needs it to match the pending
     * request.
     */
    private Intent editIntent;

    /**
     * Runs before each test, so every test starts with exactly two fresh source photos.
     */
    @Before
    public void setUp() throws Exception {
        // The photo list is a static shared with ImageGalleryTest, so leftovers from another test
        // would otherwise appear in the grid.
        ImageGalleryTest.photos.clear();
        // 1200 by 800 gives a landscape source whose dimensions the filter and crop tests check
        // after saving.
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        for (int i = 0; i < 2; i++) {
            // Files go in the app cache dir, named edit_source0.png and edit_source1.png.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit_source" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageGalleryTest.photos.add(photo);
        }
        // Registers ImageGalleryTest.DeviceImages under the MediaStore authority, so media queries
        // made during the test reach that provider.
        Robolectric.setupContentProvider(ImageGalleryTest.DeviceImages.class, MediaStore.AUTHORITY);
    }

    /**
     * Filter only, with editing off, so confirming the editor completes the pick directly and no
     * preview step follows.
     */
    @Test
    public void aChosenFilterStaysWithTheImageAndTheSavedImageIsHandedOver() {
        ImageMultipleEditActivity editor = openEditor(new AlbumConfig.PickerConfigBuilder().setEnableFilter(true));
        ImageMultipleEditFragment fragment = fragment(editor);
        editor.findViewById(R.id.bottom_filter).performClick();
        idle();
        RecyclerView filters = (RecyclerView) editor.findViewById(R.id.list);
        // Robolectric does not lay out the list by itself, so each pass drains the looper and
        // forces a 2000 by 200 layout until the adapter has items and row 4 is bound, giving up
        // after 300 passes.
        for (int i = 0; i < 300 && (filters.getAdapter().getItemCount() == 0 || filters.findViewHolderForLayoutPosition(4) == null); i++) {
            idle();
            filters.measure(0, 0);
            filters.layout(0, 0, 2000, 200);
        }
        // The filter list has 15 entries; row 4 must exist for the click below.
        assertEquals(15, filters.getAdapter().getItemCount());
        filters.findViewHolderForLayoutPosition(4).itemView.performClick();
        // Clicking a row records its filter type on the page item currently shown.
        assertEquals(GPUImageFilterTools.FilterType.ACV_FUGU, fragment.mCurrentPageItem.filterType);

        confirm(editor);
        // Saving finishes off the main thread, so poll until the listener receives images.
        for (int i = 0; i < 300 && picked.images == null; i++) {
            idle();
        }
        // Editing is off in the config, so the editor hands the saved image over itself.
        assertTrue(new File(picked.images.get(0).getPath()).getName().startsWith("edit_"));
        // The width stays 1200, so a filter alone neither crops nor scales the source.
        assertEquals(1200, BitmapFactory.decodeFile(picked.images.get(0).getPath()).getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /**
     * Edit mode with graffiti: the editor returns a path to the preview, and the preview's ensure
     * button completes the pick.
     */
    @Test
    public void aPenStrokeIsDrawnIntoTheSavedImageWhichThePreviewHandsOver() {
        ImageMultipleEditActivity editor = openEditor(new AlbumConfig.PickerConfigBuilder()
                .setEnableEdit(true).setEnableGraffiti(true));
        ImageMultipleEditFragment fragment = fragment(editor);
        editor.findViewById(R.id.bottom_edit).performClick();
        idle();
        editor.findViewById(R.id.pen).performClick();
        idle();
        // the click goes to the trace service as a widget of the edit page
        List<Map<String, String>> sent = UTAnalytics.getInstance().getDefaultTracker().getSent();
        assertTrue(sent.toString(), sent.get(sent.size() - 1).containsValue("Graffiti"));
        View bar = editor.findViewById(R.id.bottom_container);
        // Undo starts faded at alpha 0.3 while there are no strokes and goes to full alpha after
        // one.
        assertEquals(0.3f, bar.findViewById(R.id.undo).getAlpha(), 0.01f);
        FeatureGPUImageView image = fragment.mCurrentFeatureGPUImageView;
        stroke(image);
        assertEquals(1.0f, bar.findViewById(R.id.undo).getAlpha(), 0.01f);
        bar.findViewById(R.id.undo).performClick();
        // Undo removes the only stroke, leaving the graffiti feature empty before the second
        // stroke is drawn.
        assertEquals(0, image.findGraffitiFeature().getStrokes().size());
        stroke(image);
        bar.findViewById(R.id.confirm).performClick();
        idle();

        // Confirming the pen bar keeps the stroke and returns the view to Mode.NONE, so later
        // touches no longer draw.
        assertEquals(1, image.findGraffitiFeature().getStrokes().size());
        assertEquals(FeatureGPUImageView.Mode.NONE, image.getMode());

        String saved = save(editor);

        // Hands the editor's result intent back to the preview as if the editor had finished.
        shadowOf(preview).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        ((CheckBox) preview.findViewById(R.id.original)).setChecked(true);
        // Checking the original box first shows that the edited file is still handed over, not the
        // source.
        preview.findViewById(R.id.ensure).performClick();
        for (int i = 0; i < 200 && picked.images == null; i++) {
            idle();
        }
        // The listener gets exactly the path the editor saved.
        assertEquals(saved, picked.images.get(0).getPath());
    }

    /**
     * Mosaic keeps a display bitmap while drawing; cancel drops it and confirm keeps it.
     */
    @Test
    public void mosaicStrokesAreThrownAwayOnCancelAndKeptOnConfirm() {
        ImageMultipleEditActivity editor = openEditor(new AlbumConfig.PickerConfigBuilder()
                .setEnableEdit(true).setEnableMosaic(true));
        FeatureGPUImageView image = fragment(editor).mCurrentFeatureGPUImageView;
        editor.findViewById(R.id.bottom_edit).performClick();
        idle();
        editor.findViewById(R.id.mosaic).performClick();
        idle();
        View bar = editor.findViewById(R.id.bottom_container);
        stroke(image);
        assertNotNull(image.findMosaicFeature().getDisplayBitmap());
        // Cancel discards the stroke's bitmap, which is null again afterwards.
        bar.findViewById(R.id.cancel).performClick();
        assertNull(image.findMosaicFeature().getDisplayBitmap());

        // Mosaic is reopened after the cancel, showing the tool can start over.
        editor.findViewById(R.id.mosaic).performClick();
        idle();
        stroke(image);
        bar.findViewById(R.id.confirm).performClick();
        assertNotNull(image.findMosaicFeature().getDisplayBitmap());
        assertEquals(FeatureGPUImageView.Mode.NONE, image.getMode());
        assertNotNull(BitmapFactory.decodeFile(save(editor)));
    }

    /**
     * With a 1:1 aspect ratio and the crop confirmed untouched, the result is the largest
     * centred-size square.
     */
    @Test
    public void theCropReplacesTheImageWithItsSquare() {
        ImageMultipleEditActivity editor = openEditor(new AlbumConfig.PickerConfigBuilder()
                .setEnableEdit(true).setEnableClip(true).setAspectRatio(new AspectRatio(1, 1)));
        editor.findViewById(R.id.bottom_edit).performClick();
        idle();
        editor.findViewById(R.id.cut).performClick();
        idle();
        View crop = editor.findViewById(R.id.crop_container);
        crop.findViewById(R.id.confirm).performClick();
        idle();

        Bitmap saved = BitmapFactory.decodeFile(save(editor));
        // From a 1200 by 800 source, the square side equals the shorter side, 800.
        assertEquals(800, saved.getWidth());
        assertEquals(800, saved.getHeight());
    }

    /**
     * Sticker panel only: the text tab is selected, the sticker pager gets no adapter and the
     * group list is empty.
     */
    @Test
    public void theStickerPanelOpensWithNoGroupsSinceTheTreeHoldsNoStickerMapping() {
        ImageMultipleEditActivity editor = openEditor(new AlbumConfig.PickerConfigBuilder().setEnableSticker(true));
        editor.findViewById(R.id.bottom_sticker).performClick();
        idle();

        assertTrue(editor.findViewById(R.id.text_sticker).isSelected());
        assertNull(((ViewPager) editor.findViewById(R.id.paster_viewpager)).getAdapter());
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.sticker_group)).getAdapter().getItemCount());
    }

    /**
     * Shared navigation for every test; the caller's builder only adds feature flags, and the
     * helper forces multiple pick and mode 2.
     */
    private ImageMultipleEditActivity openEditor(AlbumConfig.PickerConfigBuilder config) {
        // picked is the listener, so a completed pick in any test lands in the same field.
        new WrapperPissarroService(RuntimeEnvironment.getApplication())
                .openAlbum(config.setMultiple(true).setMode(2).build(), picked);
        // The service starts the gallery from the application context, so the intent is read from
        // the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        // Tapping the first grid cell opens the preview for the first photo.
        ImageGalleryTest.holder(ImageGalleryTest.loadedGrid(gallery), 0).imageView.performClick();
        preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.edit).performClick();
        // On the xlarge qualifier the preview's edit button starts the editor; the assert below
        // fails fast if it starts anything else.
        editIntent = shadowOf(preview).getNextStartedActivity();
        assertEquals(ImageMultipleEditActivity.class.getName(), editIntent.getComponent().getClassName());
        ImageMultipleEditActivity editor = Robolectric.buildActivity(ImageMultipleEditActivity.class, editIntent).setup().get();
        idle();
        return editor;
    }

    private static ImageMultipleEditFragment fragment(Activity editor) {
        // The editor hosts its fragment directly in the content frame, so it is found by
        // android.R.id.content.
        return (ImageMultipleEditFragment) ((android.support.v4.app.FragmentActivity) editor).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void confirm(Activity editor) {
        // confirm is reused as an id in the toolbar, the bottom bar and the crop container, so the
        // lookup is scoped to the toolbar.
        editor.findViewById(R.id.toolbar).findViewById(R.id.confirm).performClick();
    }

    /** Confirms the editor and waits for the saved image's path (IMAGE_PATH). */
    private static String save(Activity editor) {
        confirm(editor);
        // Polls up to 300 times, at least 3 seconds of sleeps, for the asynchronous save to set
        // the result.
        for (int i = 0; i < 300 && shadowOf(editor).getResultIntent() == null; i++) {
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The saved file's path travels in the IMAGE_PATH extra of the result intent.
        return shadowOf(editor).getResultIntent().getStringExtra("IMAGE_PATH");
    }

    /** A finger drawn across the middle of the image. */
    private static void stroke(View image) {
        // All events share one timestamp; only positions change, along the vertical middle.
        long time = SystemClock.uptimeMillis();
        float y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, image.getWidth() * 0.2f, y, 0));
        // Moves at 30 through 80 percent of the width: with a width of 1000, x is 200, then 300 to
        // 800, then up at 800.
        for (int i = 3; i <= 8; i++) {
            image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, image.getWidth() * i / 10f, y, 0));
        }
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, image.getWidth() * 0.8f, y, 0));
    }

    /**
     * One polling step shared by all the wait loops.
     */
    private static void idle() {
        try {
            // The short sleep gives background work time to post back before the looper is
            // drained.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs every task queued on the main looper, including results posted from background
        // saves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * PickListener that keeps the last completed list; a cancel leaves images null.
     */
    static class Picked implements PickListener {
        List<Image> images;

        @Override
        public void onComplete(List<Image> images) {
            // Stored by reference, so tests read the list the album passed in.
            this.images = images;
        }

        @Override
        public void onCancel() {
        }
    }
}
