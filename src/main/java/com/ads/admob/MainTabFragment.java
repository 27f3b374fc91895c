/*
 * Fragment that hosts a three-page ViewPager (moments, video moments, albums) and a custom bar of
 * three tab buttons, each a LinearLayout holding a label and an icon. Clicking a button or swiping
 * to a page runs updateTabs with the chosen tab's trio first. That colours the chosen tab from the
 * app's theme name and resets the other two, and page selection also stores the index in
 * AITabActivity.lastStateCode. onResume recolours the main bar from the theme each time it runs.
 * Theme names are compared ignoring case, and an unknown name leaves the affected colours or
 * backgrounds as they were.
 */
package com.ads.admob;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.google.android.material.tabs.TabLayout;

public class MainTabFragment extends Fragment {

    /**
     * Static, and each onCreateView overwrites it, so it refers to the pager of the most recently
     * created view.
     */
    public static ViewPager pager;
    public TextView homeText;
    public TextView imagesText;
    public TextView videosText;
    public LinearLayout videosLayout;
    public LinearLayout imagesLayout;
    public ImageView homeIcon;
    public ImageView photosIcon;
    public ImageView videosIcon;
    public LinearLayout homeLayout;
    public LinearLayout mainLayout;


    /**
     * Gives an unselected tab the drawable that matches the current theme: "blue" or "Blue" both
     * pick tab_rect_blue. A theme outside the seven names leaves the background untouched, and a
     * null theme name throws NullPointerException.
     */
    public void applyTabBackground(LinearLayout layout) {
        String themeName = AIApplication.getInstance().getThemeName();
        if (themeName.equalsIgnoreCase("Black")) {

            layout.setBackgroundResource(R.drawable.tab_rect_black);


        } else if (themeName.equalsIgnoreCase("Purple")) {

            layout.setBackgroundResource(R.drawable.tab_rect_purple);


        } else if (themeName.equalsIgnoreCase("Red")) {


            layout.setBackgroundResource(R.drawable.tab_rect_red);

        } else if (themeName.equalsIgnoreCase("White")) {


            // This is a different drawable from the tab_rect_white that updateTabs gives the
            // selected tab.
            layout.setBackgroundResource(R.drawable.tab_rect_white1);


        } else if (themeName.equalsIgnoreCase("Indigo")) {

            layout.setBackgroundResource(R.drawable.tab_rect_indigo);


        } else if (themeName.equalsIgnoreCase("Green")) {


            layout.setBackgroundResource(R.drawable.tab_rect_green);


        } else if (themeName.equalsIgnoreCase("Blue")) {


            layout.setBackgroundResource(R.drawable.tab_rect_blue);
        }

    }


    /**
     * Parameters come in three trios of label, icon and layout. The first trio is the selected tab
     * and the other two are unselected. The selected label and icon take the theme's primary
     * colour on a tab_rect_white background, while the other two turn white on the theme's tab
     * background from applyTabBackground.
     */
    public final void updateTabs(TextView v1, ImageView img1, LinearLayout layout1, TextView v2, ImageView img2, LinearLayout layout2, TextView v3, ImageView img3, LinearLayout layout3) {

        String themeName = AIApplication.getInstance().getThemeName();
        if (themeName.equalsIgnoreCase("Black")) {
            v1.setTextColor(getResources().getColor(R.color.colorPrimary));
            // SRC_IN keeps the icon's alpha shape and replaces its colours with the tint.
            img1.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);


        } else if (themeName.equalsIgnoreCase("Purple")) {
            v1.setTextColor(getResources().getColor(R.color.colorPrimaryPurple));

            img1.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimaryPurple), android.graphics.PorterDuff.Mode.SRC_IN);


        } else if (themeName.equalsIgnoreCase("Red")) {
            v1.setTextColor(getResources().getColor(R.color.colorPrimaryRed));

            img1.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimaryRed), android.graphics.PorterDuff.Mode.SRC_IN);

        } else if (themeName.equalsIgnoreCase("White")) {

            // The White theme maps to colorPrimaryMaroon, both here and in onResume.
            v1.setTextColor(getResources().getColor(R.color.colorPrimaryMaroon));

            img1.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimaryMaroon), android.graphics.PorterDuff.Mode.SRC_IN);


        } else if (themeName.equalsIgnoreCase("Indigo")) {

            v1.setTextColor(getResources().getColor(R.color.colorPrimaryIndigo));

            img1.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimaryIndigo), android.graphics.PorterDuff.Mode.SRC_IN);


        } else if (themeName.equalsIgnoreCase("Green")) {

            v1.setTextColor(getResources().getColor(R.color.colorPrimaryGreen));

            img1.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimaryGreen), android.graphics.PorterDuff.Mode.SRC_IN);


        } else if (themeName.equalsIgnoreCase("Blue")) {


            v1.setTextColor(getResources().getColor(R.color.colorPrimaryBlue));

            img1.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimaryBlue), android.graphics.PorterDuff.Mode.SRC_IN);
        }


        // These lines run for every theme, so even with an unknown theme name the unselected tabs
        // still get white text and icons; only the selected tab's colours and the unselected
        // backgrounds depend on a match.
        layout1.setBackgroundResource(R.drawable.tab_rect_white);
        v2.setTextColor(getResources().getColor(R.color.white));
        img2.setColorFilter(ContextCompat.getColor(getActivity(),R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        applyTabBackground(layout2);
        v3.setTextColor(getResources().getColor(R.color.white));
        img3.setColorFilter(ContextCompat.getColor(getActivity(),R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        applyTabBackground(layout3);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ai_activity_main_frag, container, false);

        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.ktoolbar);

        pager = (ViewPager) view.findViewById(R.id.kviewPager);
        // With only three pages, no page has more than two neighbours, so a limit of 3 keeps all
        // three page fragments attached once created instead of releasing them when swiped away.
        pager.setOffscreenPageLimit(3);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.ktab_layout);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        homeText = (TextView) view.findViewById(R.id.ktvHome);
        imagesText = (TextView) view.findViewById(R.id.ktvImages);
        videosText = (TextView) view.findViewById(R.id.ktvVideos);


        videosLayout = (LinearLayout) view.findViewById(R.id.kllVideos);
        homeIcon = (ImageView) view.findViewById(R.id.kimgHome);
        photosIcon = (ImageView) view.findViewById(R.id.kimgPhotos);
        videosIcon = (ImageView) view.findViewById(R.id.kimgVideos);
        homeLayout = (LinearLayout) view.findViewById(R.id.kllHome);
        mainLayout = (LinearLayout) view.findViewById(R.id.kllMain);

        // This listener reads imagesLayout only when clicked, after it has been assigned below.
        // Here updateTabs runs before setCurrentItem, whereas the other two buttons switch the
        // page first.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(homeText, homeIcon, homeLayout, imagesText, photosIcon, imagesLayout, videosText, videosIcon, videosLayout);
                // When the page actually changes, onPageSelected also fires, runs updateTabs again
                // with the same arguments and records lastStateCode.
                pager.setCurrentItem(0);

                ActivityTransitions.apply(getActivity(), v);

            }
        });

        imagesLayout = (LinearLayout) view.findViewById(R.id.llImages);
        imagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pager.setCurrentItem(1);
                updateTabs(imagesText, photosIcon, imagesLayout, homeText, homeIcon, homeLayout, videosText, videosIcon, videosLayout);

                ActivityTransitions.apply(getActivity(), v);

            }
        });
        videosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pager.setCurrentItem(2);
                updateTabs(videosText, videosIcon, videosLayout, homeText, homeIcon, homeLayout, imagesText, photosIcon, imagesLayout);
                ActivityTransitions.apply(getActivity(), v);


            }
        });
        // This must run after imagesLayout is found, since updateTabs passes it to
        // applyTabBackground. It paints the initial Home selection without going through
        // onPageSelected, so lastStateCode is not written here.
        updateTabs(homeText, homeIcon, homeLayout, imagesText, photosIcon, imagesLayout, videosText, videosIcon, videosLayout);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {


                // Position 0 is Home, 1 is Images and 2 is Videos, matching the buttons'
                // setCurrentItem calls. Any other position updates no tabs but is still recorded
                // below.
                if (position == 0) {


                    updateTabs(homeText, homeIcon, homeLayout, imagesText, photosIcon, imagesLayout, videosText, videosIcon, videosLayout);

                } else if (position == 1) {
                    updateTabs(imagesText, photosIcon, imagesLayout, homeText, homeIcon, homeLayout, videosText, videosIcon, videosLayout);

                } else if (position == 2) {
                    updateTabs(videosText, videosIcon, videosLayout, homeText, homeIcon, homeLayout, imagesText, photosIcon, imagesLayout);

                }


                // The value is static, so the last selected page index outlives this fragment and
                // can be read from AITabActivity.
                AITabActivity.lastStateCode = position;

                Log.d("checkactivutyyy", "sorting order:---" + AITabActivity.lastStateCode);
                Log.d("checkactivutyyy", "position :---" + position);


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }


        });

        return view;
    }


    @Override
    public void onResume() {


        super.onResume();

        Log.d("checktheme", "onresumecalled");

        // This runs on every resume, so a theme changed while the fragment was in the background
        // reaches the main bar on return. mainLayout is assigned in onCreateView, which precedes
        // onResume.
        String themeName = AIApplication.getInstance().getThemeName();
        if (themeName.equalsIgnoreCase("Black")) {


            mainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));

        } else if (themeName.equalsIgnoreCase("Purple")) {


            mainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryPurple));

        } else if (themeName.equalsIgnoreCase("Red")) {


            mainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryRed));

        } else if (themeName.equalsIgnoreCase("White")) {


            mainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryMaroon));

        } else if (themeName.equalsIgnoreCase("Indigo")) {


            mainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryIndigo));

        } else if (themeName.equalsIgnoreCase("Green")) {


            mainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryGreen));

        } else if (themeName.equalsIgnoreCase("Blue")) {


            mainLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryBlue));

        }


    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            MainTabFragment.this.getResources().getStringArray(R.array.TabMenuList);
        }

        @Override
        public Fragment getItem(int index) {

            switch (index) {
                case 0:
                    return new MomentFragment();
                case 1:
                    return new VideoMomentFragment();
                case 2:
                    return new AlbumFragment();

            }

            return new MomentFragment();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Moment";
                case 1:
                    return "Photos";
                case 2:
                    return "Video";
            }

            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
