/*
 * Shows a project's pictures in four tabs. onCreate builds one PhotoFragment for each index 0 to
 * 3, pairs them in order with radio buttons a to d through FragmentTabAdapter, and may move to the
 * tab the intent asks for. When its view is created, each fragment reads the static list
 * HouseDetailActivity holds for its index, keeps the entries that have a usable picture, and pages
 * them in a ViewPager with a running counter. On the video tab, tapping a page hands its address
 * to whatever app plays video.
 */
package com.velbevex.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velbevex.R;
import com.velbevex.adapter.FragmentTabAdapter;
import com.velbevex.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pictures of the project open in HouseDetailActivity, one tab per list it keeps: a videos
 * (their preview pictures), b house types, c project pictures, d surroundings. The extra "type"
 * ("0" video, "1" house types, "2" project pictures) picks the tab shown first.
 */
public class ViewPhotoActivity extends FragmentActivity {
	private FragmentTabAdapter tabAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_photo_tab);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.house_detail_photo);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		List<Fragment> fragments = new ArrayList<Fragment>();
		// Fragment i goes with the i-th button added below, so the two orders must match; index i
		// is also the kind that picks the list.
		for (int i = 0; i < 4; i++) {
			fragments.add(PhotoFragment.newInstance(i));
		}
		ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();
		buttons.add((RadioButton) findViewById(R.id.tab_rb_a));
		buttons.add((RadioButton) findViewById(R.id.tab_rb_b));
		buttons.add((RadioButton) findViewById(R.id.tab_rb_c));
		buttons.add((RadioButton) findViewById(R.id.tab_rb_d));
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, buttons);

		// A missing extra makes parseInt(null) throw NumberFormatException, as does text such as
		// "x", so both leave the first tab showing.
		int type = 0;
		try {
			type = Integer.parseInt(getIntent().getStringExtra("type"));
		} catch (NumberFormatException e) {
		}
		// Tab 0 is already the starting one, so only 1 to 3 are passed on: "2" gives skipTap(2),
		// the project pictures, while "-1" or "7" are ignored.
		if (type > 0 && type < fragments.size()) {
			tabAdapter.skipTap(type);
		}
	}

	/**
	 * One list of pictures, paged side by side with an "n/total" counter.
	 */
	public static class PhotoFragment extends Fragment {
		/**
		 * The entries this fragment shows, filtered from the shared list; the pager adapter and
		 * the counter both read it, and only onCreateView refills it.
		 */
		private List<Map<String, String>> photos = new ArrayList<Map<String, String>>();
		private int kind;

		/**
		 * The kind travels in the arguments, so a fragment the system rebuilds gets it back.
		 */
		public static PhotoFragment newInstance(int kind) {
			PhotoFragment fragment = new PhotoFragment();
			Bundle args = new Bundle();
			args.putInt("kind", kind);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * The list HouseDetailActivity keeps for a tab, and the key of its picture.
		 */
		private static List<Map<String, String>> source(int kind) {
			// The lists are static and are read each time the view is created; any kind other than
			// 0 to 2 gets the surroundings list.
			switch (kind) {
			case 0:
				return HouseDetailActivity.projectVideosList;
			case 1:
				return HouseDetailActivity.houseTypeList;
			case 2:
				return HouseDetailActivity.projectPicsList;
			default:
				return HouseDetailActivity.peripheralSupportPicsList;
			}
		}

		/**
		 * Uses the field kind, so it is valid only after onCreateView has set it. For
		 * surroundings, an entry with PicFullName "null" and FullName "b.jpg" gives "b.jpg".
		 */
		private String picture(Map<String, String> map) {
			switch (kind) {
			case 0:
				return map.get("PicFullName"); // 录像预览图
			case 1:
				return map.get("AppImage"); // 户型图
			case 2:
				return map.get("FullName"); // 楼盘图片
			default:
				// 周边配套: the large picture when there is one
				return usable(map.get("PicFullName")) ? map.get("PicFullName") : map.get("FullName");
			}
		}

		private static boolean usable(String s) {
			// Rejects null, the empty string and the text "null" alike.
			return s != null && !s.equals("") && !s.equals("null");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fm_photo, null);
			kind = getArguments().getInt("kind");
			// onCreateView can run again for the same fragment when its view is rebuilt, so the
			// list is emptied first to avoid duplicates.
			photos.clear();
			for (Map<String, String> map : source(kind)) {
				// the placeholder entry "null" of a project without pictures is left out
				if (usable(picture(map)) || (kind == 0 && usable(map.get("FullName")))) {
					photos.add(map);
				}
			}

			final TextView gallery_text_per_num = (TextView) view
					.findViewById(R.id.gallery_text_per_num);
			View gallery_text_lay = view.findViewById(R.id.gallery_text_lay);
			ViewPager gallery_img = (ViewPager) view.findViewById(R.id.gallery_img);
			gallery_img.setAdapter(new PhotoPagerAdapter(inflater));
			gallery_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Positions start at 0, so the third of five pages reads "3/5".
					gallery_text_per_num.setText((position + 1) + "/" + photos.size());
				}

				@Override
				public void onPageScrolled(int position, float offset, int offsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// The counter starts at "1/n" because the pager does not report the first page as
			// selected; with no pictures the counter is hidden and the pager stays empty.
			if (photos.size() > 0) {
				gallery_text_per_num.setText("1/" + photos.size());
				gallery_text_lay.setVisibility(View.VISIBLE);
			} else {
				gallery_text_lay.setVisibility(View.GONE);
			}
			return view;
		}

		private class PhotoPagerAdapter extends PagerAdapter {
			private LayoutInflater inflater;
			private ImageLoader imageLoader;
			/**
			 * Screen width in pixels, passed to ImageLoader.DisplayImage as its size argument for
			 * every page.
			 */
			private int size;

			PhotoPagerAdapter(LayoutInflater inflater) {
				this.inflater = inflater;
				this.imageLoader = new ImageLoader(getActivity());
				this.size = getResources().getDisplayMetrics().widthPixels;
			}

			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is its own key, since instantiateItem returns the inflated page, so
				// the page and the key are compared by identity.
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new page is inflated for each position, and destroyItem removes it from the
				// container when the pager drops it.
				View page = inflater.inflate(R.layout.layout_viewphotopage, null);
				ImageView page_image = (ImageView) page.findViewById(R.id.page_image);
				final Map<String, String> map = photos.get(position);
				imageLoader.DisplayImage(picture(map), page_image, size);
				// Only the video tab gets a tap handler; map is captured per page, so each page
				// plays its own entry.
				if (kind == 0) {
					// 播放录像
					page.findViewById(R.id.page_image_linear).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(Uri.parse(map.get("FullName")), "video/*");
									try {
										startActivity(intent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
								}
							});
				}
				container.addView(page);
				return page;
			}
		}
	}
}
