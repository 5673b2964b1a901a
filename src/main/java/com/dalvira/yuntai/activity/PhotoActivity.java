/*
 * Shows every file under MediaUtil.imageDir, subfolders included, newest first, in a ViewPager.
 * Files ending in .mp4 show as a thumbnail that opens an external player on tap, and all other
 * files show as photos. The activity and its inner adapter share photoFiles, so the list index is
 * the pager position. Deleting removes the current file from disk and from the list, then rebuilds
 * the pages, and showing the empty text once nothing is left.
 */
package com.dalvira.yuntai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.image.ImageLoader;
import com.dalvira.yuntai.util.MediaUtil;
import com.dalvira.yuntai.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_empty)
	TextView tvEmpty;
	private ViewPager viewPager;
	private PhotoPagerAdapter pagerAdapter;
	/**
	 * Indexed exactly like the pager pages; any change to it must be followed by
	 * notifyDataSetChanged or by hiding the pager.
	 */
	private List<File> photoFiles = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		ButterKnife.bind(this);
		viewPager = findViewById(R.id.viewpager);
		// The list is read once at creation, so files written later appear only when the activity
		// is created again.
		photoFiles = listSortedFiles(MediaUtil.imageDir);
		if (photoFiles.size() == 0) {
			viewPager.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		} else {
			tvEmpty.setVisibility(View.GONE);
		}
		// The adapter is attached even when the list is empty, in which case getCount is 0.
		pagerAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 将指定路径下的所有文件(包括子文件夹内的)按最后修改时间进行排序
	 *
	 * @param filePath 文件夹路径
	 * @return 排序好的文件集合
	 */
	public static List<File> listSortedFiles(String filePath) {
		List<File> list = new ArrayList<File>();
		list = collectFiles(filePath, list);
		if (list != null && list.size() > 0) {
			// Sorts in descending order of lastModified: when the first file is older the
			// comparator returns 1, so a file with time 200 comes before one with time 100.
			Collections.sort(list, new Comparator<File>() {
				@Override
				public int compare(File file, File newFile) {
					return compareByModified(file, newFile);
				}

				public int compareByModified(File file, File newFile) {
					if (file.lastModified() < newFile.lastModified()) {
						return 1;
					} else if (file.lastModified() == newFile.lastModified()) {
						return 0;
					} else {
						return -1;
					}
				}
			});
		}
		return list;
	}

	/**
	 * Walks the tree depth-first and adds only plain files, never directories. A path that is not
	 * a readable directory leaves the list unchanged.
	 */
	public static List<File> collectFiles(String fileDir, List<File> list) {
		File file = new File(fileDir);
		// null when the path is not a directory or cannot be read
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					// The recursive call appends into the same list, so its return value is not
					// needed.
					collectFiles(child.getAbsolutePath(), list);
				} else {
					list.add(child);
				}
			}
		}
		return list;
	}

	@OnClick({R.id.tv_back, R.id.tv_top_right})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_top_right:
				new AlertDialog.Builder(this).setTitle(R.string.confirm)
						.setMessage(R.string.confirm_del_info)
						.setPositiveButton(R.string.yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										// Both calls use the same current index; the entry leaves
										// the list whatever delete() returns.
										photoFiles.get(viewPager.getCurrentItem()).delete();
										photoFiles.remove(viewPager.getCurrentItem());
										if (photoFiles.size() == 0) {
											viewPager.setVisibility(View.GONE);
											tvEmpty.setVisibility(View.VISIBLE);
										} else {
											// The toast appears only while photos remain; deleting
											// the last one just switches to the empty view.
											ToastUtil.showToastRes(currentActivity,R.string.isdel);
											pagerAdapter.notifyDataSetChanged();
										}
									}
								}).setNegativeButton(R.string.no, null).show();
				break;
			default:
				break;
		}
	}

	/**
	 * Reads photoFiles directly, so its count and pages always follow the activity's current list.
	 */
	public class PhotoPagerAdapter extends PagerAdapter {

		/**
		 * The ".mp4" check is case-sensitive, so "clip.MP4" takes the photo branch.
		 */
		public View createItemView(final int position) {
			View itemView;
			if (photoFiles.get(position).getAbsolutePath().endsWith(".mp4")) {
				itemView = LinearLayout.inflate(currentActivity, R.layout.item_video, null);
				ImageLoader.loadImageFromUri(currentActivity, Uri.fromFile(photoFiles.get(position)), (ImageView) itemView.findViewById(R.id.img));
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// Opens the file in an external player. If the intent fails, for
							// example because no app can handle it, a toast says so.
							Uri uri = Uri.parse("file://" + photoFiles.get(position).getAbsolutePath());
							intent.setDataAndType(uri, "video/mp4");
							startActivity(intent);
						} catch (Exception e) {
							ToastUtil.showToast(currentActivity, "No Player For This Video");
							e.printStackTrace();
						}

					}
				});
			} else {
				itemView = LinearLayout.inflate(currentActivity, R.layout.item_photo, null);
				// Photos load by absolute path through loadImageFromUrl, while video thumbnails
				// load through a file Uri.
				ImageLoader.loadImageFromUrl(currentActivity, photoFiles.get(position).getAbsolutePath(), (ImageView) itemView.findViewById(R.id.img_photo));
			}
			return itemView;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View itemView = createItemView(position);
			((ViewPager) container).addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return photoFiles.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a
			// deleted file's page does not stay on screen.
			return POSITION_NONE;
		}
	}
}
