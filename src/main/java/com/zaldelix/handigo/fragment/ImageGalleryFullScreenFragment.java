/*
 * Shows one gallery image at a given list position and, on tap, opens a full-screen swipeable
 * viewer over the whole image list, starting at that position. A newInstance factory packs the
 * URL, position, Parcels-wrapped list and optional type into the arguments, and onCreate unpacks
 * them into fields before initFragment wires the views. Paging in the viewer stores the new index
 * in the shared SingletonHandigo and sends a local broadcast so other components can follow. The
 * overlay's back button dismisses the viewer and sends a second broadcast.
 */
package com.zaldelix.handigo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.module.fragment.LFragment;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum.BANNER_COVER;
import com.zaldelix.handigo.utils.Enum.BROADCAST_RECEIVER;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.List;

import org.parceler.Parcels;

/**
 * Image full screen
 */
public class ImageGalleryFullScreenFragment extends LFragment {
    /**
     * Serves as both the viewer's start index and the suffix of the shared-element transition
     * name.
     */
    private int position;
    private String url;
    private Parcelable mListParcelable;
    private List<String> mList;

    /**
     * Kept as a field so the back-button listener can reach the viewer that is assigned inside the
     * image click handler.
     */
    private ImageViewer imageViewer;
    private String mType;


    /**
     * The "type" key is not set here, so mType reads back as null and the play icon keeps its
     * layout-default visibility.
     */
    public static ImageGalleryFullScreenFragment newInstance(int position, String url, Parcelable list) {
        ImageGalleryFullScreenFragment imageGalleryFragment  = new ImageGalleryFullScreenFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        args.putParcelable("list",list);
        args.putInt("position",position);
        imageGalleryFragment.setArguments(args);
        return imageGalleryFragment;
    }

    public static ImageGalleryFullScreenFragment newInstance(int position, String url, Parcelable list,String type) {
        ImageGalleryFullScreenFragment imageGalleryFragment  = new ImageGalleryFullScreenFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        args.putParcelable("list",list);
        args.putInt("position",position);
        args.putString("type",type);
        imageGalleryFragment.setArguments(args);
        return imageGalleryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through a newInstance factory; without arguments,
        // getArguments() returns null and these reads throw.
        position = getArguments().getInt("position");
        url = getArguments().getString("url");
        // Parcels.unwrap restores the List<String> of image URLs handed to the viewer, so its
        // order must match the position index.
        mList = Parcels.unwrap(getArguments().getParcelable("list"));
        mListParcelable = getArguments().getParcelable("list");
        mType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_gallery_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_gallery);

        ImageView play = (ImageView) findViewById(R.id.iv_play_video);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transition names are API 21+ only; for example, position 3 gives "share_element3",
            // which a matching view elsewhere must share.
            imageView.setTransitionName("share_element" + position);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new overlay is inflated on every tap and is passed to the viewer as its top
                // layer.
                View view = li.inflate(R.layout.view_overlay_gallery_full_screen, null);

                final FrameLayout btnBack = view.findViewById(R.id.view_btn_back);
                FrameLayout back = view.findViewById(R.id.view_status_bar);

                ViewGroup.LayoutParams params = back.getLayoutParams();
                // The placeholder is sized to the status bar height so the overlay controls sit
                // below the status bar.
                params.height = getStatusBarH();
                params.width = 10;
                back.setLayoutParams(params);


                // This assignment is what the back-button listener below dismisses.
                imageViewer = new ImageViewer.Builder<>(getActivity(), mList)
                        .setStartPosition(position)
                        .setImageChangeListener(new ImageViewer.OnImageChangeListener() {
                            @Override
                            public void onImageChange(int position) {
                                SingletonHandigo.getInstance().setCurrentPositionViewPager(position);
                                Intent intent = new Intent(BROADCAST_RECEIVER.IMAGE_GALLERY_FULL_SCREEN.getValue());
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }
                        })
                        .setOverlayView(
                                view
                        )
                        .show();

                // The listener is attached after show() so that imageViewer is already set when it
                // runs.
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageViewer.onDismiss();
                        Intent intent = new Intent("broadcast_unregister_broadcast");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                });
            }
        });

        // A null type leaves the play icon untouched, and any value other than the IMAGE banner
        // value, such as a video type, shows it.
        if (mType != null){
            if (!mType.equals(BANNER_COVER.IMAGE.getValue())){
                play.setVisibility(View.VISIBLE);
            }
        }

        GlideConfiguration.setGlideImage(
                getActivity()
                , url
                , imageView
                , (ProgressBar) findViewById(R.id.iv_preload)
        );
    }


    /**
     * Returns the top edge of the window's visible display frame in pixels, which is 0 when
     * nothing covers the top of the screen.
     */
    private int getStatusBarH(){
        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return  rectangle.top;
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
