/*
 * Shows doctors from a GetDoctorDetaiEntity list as rows with a circular photo, name, sex label,
 * title text and title icon. getView reuses rows through a ViewHolder kept in the view tag. On
 * each bind it builds display options and a loader configuration, initializes the Universal Image
 * Loader singleton with them and asks it to load the photo into the row. As a result, the build
 * and imageConfig fields always hold the values from the latest bind.
 */
package com.telvolia.android.luhe.adapter.person;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetDoctorDetaiEntity;
import com.telvolia.android.luhe.view.CircleImageView;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class GetDoctorListAdapter extends BaseAdapter{
	private List<GetDoctorDetaiEntity> doctors;
	private Context context;
	/**
	 * Assigned in getView just before the photo load and read there only, as the default options
	 * inside imageConfig.
	 */
	private DisplayImageOptions build;
	private ImageLoaderConfiguration imageConfig;

	public GetDoctorListAdapter(Context context, List<GetDoctorDetaiEntity> doctors) {
		this.context = context;
		this.doctors = doctors;
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_doctor_list, null);
			holder.ivPhoto = (CircleImageView) convertView
					.findViewById(R.id.iv_item_doctor_list_doctor);
			holder.doctorName = (TextView) convertView
					.findViewById(R.id.tv_doctor_name);
			holder.doctorPost = (TextView) convertView
					.findViewById(R.id.tv_doctor_post);
			holder.ivPost = (ImageView) convertView
					.findViewById(R.id.iv_doctor_post);
			holder.doctorSex = (TextView) convertView
					.findViewById(R.id.tv_doctor_sex);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetDoctorDetaiEntity detaiEntity = doctors.get(position);
		holder.doctorName.setText(detaiEntity.getDoctor_name());

		// A null or empty sex gives blank text, "1" gives male and any other non-empty value gives
		// female. The blank branch clears text a recycled row still shows from an earlier doctor.
		if (!TextUtils.isEmpty(detaiEntity.getDoctor_sex())) {
			if (TextUtils.equals("1", detaiEntity.getDoctor_sex())) {
				holder.doctorSex.setText("男");
			} else {
				holder.doctorSex.setText("女");
			}
		}else {
			holder.doctorSex.setText("");
		}

		String uri_doctor = detaiEntity.getDoctor_photo();
		
		// A null or empty photo URI and a failed load both fall back to icon_nan. Loaded bitmaps
		// are cached in memory and on disk, and the displayer rounds their corners with a radius
		// of 20 pixels.
		build = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_nan)
				.showImageOnFail(R.drawable.icon_nan)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
		

		// Three loader threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3. The memory cache is
		// capped at 2 * 1024 * 1024 = 2,097,152 bytes and evicts the least used entries first.
		// Only one size of each image is kept in memory.
		imageConfig = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3)
				.defaultDisplayImageOptions(build)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(
						new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.build();
		
		// getInstance returns one loader shared across the process, and displayImage needs it
		// initialized first, so init runs before the call.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageConfig);
		imageLoader.displayImage(uri_doctor, holder.ivPhoto);
		
		holder.doctorPost.setText(detaiEntity.getDoctor_prof());
		String doctorProf = detaiEntity.getDoctor_prof();
		// trim strips surrounding whitespace before matching the four known titles, each with its
		// own icon; any other title gets icon_wu. A null title throws NullPointerException at
		// trim.
		switch (doctorProf.trim()) {
		case "主治医师":
			holder.ivPost.setImageResource(R.drawable.icon_zhuzhi);
			break;
		case "主任医师":
			holder.ivPost.setImageResource(R.drawable.icon_zhuren);
			break;
		case "副主任医师":
			holder.ivPost.setImageResource(R.drawable.icon_fuzhuren);
			break;
		case "住院医师":
			holder.ivPost.setImageResource(R.drawable.icon_zhuyuan);
			break;
		default:
			holder.ivPost.setImageResource(R.drawable.icon_wu);
			break;
		}
		
		return convertView;
	}

	private class ViewHolder {
		CircleImageView ivPhoto;
		TextView doctorName;
		TextView doctorPost;
		ImageView ivPost;
		TextView doctorSex;
	}
}
