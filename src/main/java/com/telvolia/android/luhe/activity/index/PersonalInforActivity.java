/*
 * Shows the signed-in user's account screen (name, gender and avatar) and opens the screens that
 * edit them, plus logout. On create and on each resume it asks the server for the user's details.
 * A good reply fills the views and caches name and gender in SharedPreferences under keys built
 * from the stored username. A network failure falls back to those cached values and to a locally
 * cached Base64 avatar. Changing the avatar runs camera or gallery, then the crop screen, then a
 * JPEG Base64 upload; on success the string is cached and the details are fetched again. One
 * loading dialog field is reshown by setDialog before each request and cancelled in the callbacks.
 */
package com.telvolia.android.luhe.activity.index;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.biz.spbiz.SPBiz;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.LoginResultEntity;
import com.telvolia.android.luhe.entity.PersonalInfo;
import com.telvolia.android.luhe.entity.PersonalInfoResult;
import com.telvolia.android.luhe.entity.PerspnalInfoListEntity;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.RelevantPictureUtil;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.iosdialog.ActionSheetDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：PersonalInforActivity 
 * 类描述： 个人信息
 */
public class PersonalInforActivity extends Activity implements TitleView.OnCommonTitleClickListener, View.OnClickListener
{

    /**
     * Request codes for startActivityForResult, routed in onActivityResult. They must stay
     * distinct.
     */
    public static final int REQUESTCODE_CUTTING = 3;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    /**
     * Registered in onCreate and unregistered in onDestroy, so one registration lives exactly as
     * long as the screen.
     */
    private MyReceiver receiver;
    private TitleView title;

    private PopupWindow popupWindow;

    private View view;
    private ImageView personalphoto;
	private TextView personalname;
    private TextView personalgender;
    private LinearLayout personalinfo_head;
    private LinearLayout personalinfo_name;
    private LinearLayout personalinfo_grade;
    private LinearLayout personalinfo_password;
    /**
     * Stored username, used as the prefix of every preference key this screen reads or writes, so
     * cached data is kept per account; for username "u1" the keys are "u1", "u1name" and
     * "u1gender".
     */
    private String fileName;


    private Intent getImageByCamera;

    private Uri uri;

    /**
     * Bitmap decoded from the cropped file in setPicToView; getBitmapBase64 reads it, so it must
     * be set first.
     */
    private Bitmap photo;

    /**
     * Base64 text of photo, filled by getBitmapBase64 and then both uploaded and cached by
     * disposeImage.
     */
    private String imageString;

    private Bitmap newphoto;

    /**
     * Name of the preference file that holds the cached avatar; disposeImage and readImage must
     * use the same file.
     */
    private String SHARED_PREFERENCES_NAME;

    private TextView personinfo_exit;

    /**
     * Name of the preference file that holds the cached name and gender text.
     */
    private String PERSONAL_INFO;

    /**
     * setDialog replaces this with a new, shown dialog each time, and every callback cancels
     * whichever instance is current at that moment.
     */
    private LoadingDialog mLoadingDialog;   

    private ImageLoaderConfiguration config;

    private DisplayImageOptions displayOptions;

    private String imageBase64;
	
	private boolean isLogin;
	/**
	 * Camera output file in the external storage root; initMenu writes to this path and
	 * onActivityResult reads it back, so both must agree.
	 */
	public static final String IMAGE_FILE_NAME = "image_qzb";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_infor);
        // Must run first: it finds every view and sets fileName, which all later steps read.
        initView();
        setImageLoaderCache();
        setTitle();
        setListener();
        // Has to come before getPersonalInfo, whose not-logged-in branch and callbacks cancel
        // mLoadingDialog.
        setDialog();
        getPersonalInfo();
        // A broadcast with action "action_finish_personal" from this app closes this screen. It is
        // unregistered in onDestroy.
        receiver = new MyReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("action_finish_personal");
        registerReceiver(receiver, filter, MyApplication.BROADCAST_PERMISSION, null);
        // Shows cached name and gender at once, before the server replies; a successful reply
        // later overwrites them.
        readPersonalInfo();
        
        
    }

    private void setImageLoaderCache()
    {
        // Images loaded with these options show the default avatar when the URL is empty or
        // loading fails, and are drawn with corner radius 20; setPersonalInfo passes config to
        // ImageLoader.init before loading.
        displayOptions = new DisplayImageOptions.Builder()//显示图片的配置
        .showImageForEmptyUri(R.drawable.img_default_login)
        .showImageOnFail(R.drawable.img_default_login)
                .cacheInMemory(true)//在内存中缓存
                .cacheOnDisc(true)//在磁盘中缓存
                .displayer(new RoundedBitmapDisplayer(20))//圆角图片
                .build();
        //设置图片加载管理的默认显示图片类型
        config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayOptions).build();
        
    }

    private void setListener()
    {
        title.setTitleClickListener(this);
        personinfo_exit.setOnClickListener(this);
        personalinfo_name.setOnClickListener(this);
        personalinfo_grade.setOnClickListener(this);
        personalinfo_password.setOnClickListener(this);

    }

    private void setTitle()
    {
        title.setTitleName("账号信息");
        title.setTitleLeftImage(R.drawable.titleview_left);
    }

    private void initView()
    {
        title = (TitleView)findViewById(R.id.personal_title);
        personalphoto= (ImageView)findViewById(R.id.personalinfo_userphoto);
        personalname= (TextView)findViewById(R.id.personalinfo_username);
        personalgender = (TextView)findViewById(R.id.personalinfo_usergender);
        personalinfo_head = (LinearLayout)findViewById(R.id.ll_personal_infomation_head_portrait);
        personalinfo_name = (LinearLayout)findViewById(R.id.ll_personal_infomation_use_name);
        personalinfo_grade = (LinearLayout)findViewById(R.id.ll_personal_infomation_use_grade);
        personalinfo_password = (LinearLayout)findViewById(R.id.ll_personal_infomation_use_password);
        personinfo_exit = (TextView)findViewById(R.id.personinfo_exit_login);
        view = LinearLayout.inflate(this, R.layout.dialog_touxiang, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Reads the stored user once here so fileName is ready before onCreate reads preferences.
        SPBiz sp =new SPBiz();
        fileName = sp.getUserMessage().getUsername();
    }

    /**
     * Creates and shows a new cancellable loading dialog; used on create, on logout and before an
     * avatar upload.
     */
    private void setDialog()
    {
        mLoadingDialog = new LoadingDialog(PersonalInforActivity.this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);

        mLoadingDialog.setCancelEnable(true);   // 是否可以取消 加载框
        mLoadingDialog.show();
    }

    @Override
    public void onCommonTitleClick(int buttonType)
    {
        // Only the left title button is handled, and it closes the screen.
        switch (buttonType)
        {
            case TitleView.COMMON_TITLE_LEFT:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // The displayed name is handed to NameActivity and GenderActivity so they open with the
        // current value.
        String username = personalname.getText().toString();
        switch (v.getId())
        {
            case R.id.ll_personal_infomation_use_name:
            {
                Intent nameIntent = new Intent(PersonalInforActivity.this, NameActivity.class);
                String usergender = personalgender.getText().toString();
                // Maps the displayed gender text to 0 or 1, matching setPersonalInfo. Any other
                // text sends no "usergender" extra.
                if (usergender.equals("男"))
                {
                    nameIntent.putExtra("usergender", 0);

                }
                else if (usergender.equals("女"))
                {
                    nameIntent.putExtra("usergender", 1);
                }
                nameIntent.putExtra("username", username);
                startActivity(nameIntent);
            }
                break;
            case R.id.ll_personal_infomation_use_grade:
            {
                Intent genderIntent = new Intent(PersonalInforActivity.this, GenderActivity.class);
                genderIntent.putExtra("username", username);
                startActivity(genderIntent);
            }
                break;
            case R.id.ll_personal_infomation_use_password:
            {
                Intent passwordIntent = new Intent(PersonalInforActivity.this, PasswordActivity.class);
                startActivity(passwordIntent);
            }
                break;
            case R.id.personinfo_exit_login:
                logout();
            default:

                break;
        }
    }

    /**
     * Calls the server logout, clears the stored user, then calls jointBiz.login and saves its
     * parsed result before closing. The dialog is dismissed and the screen finished only when
     * parsing and saving both succeed; otherwise a toast is shown and the screen stays open.
     */
    private void logout()
	{
    	setDialog();
		MyApplication.jointBiz.logout(new MyRequestCallBack(this)
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				super.onSuccess(responseInfo);
				
				// The stored user is cleared before the second call, so the login result saved
				// next replaces it.
				MyApplication.spBiz.clearUserMessage();
				MyApplication.jointBiz.login(new MyRequestCallBack(PersonalInforActivity.this)
				{

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						super.onSuccess(responseInfo);
						String result = responseInfo.result;

						try
						{
							LoginResultEntity entity = GsonUtil.getEntity(result, LoginResultEntity.class);
							MyApplication.spBiz.saveLoginResult(entity);
							mLoadingDialog.dismiss();
							PersonalInforActivity.this.finish();
						}
						catch (Exception e)
						{
							ToastUtil.show(PersonalInforActivity.this, "服务器异常，请重试");
						}

					}
				});

			}
		});

	}

    /**
     * Only the avatar view reacts; it opens the photo-source menu.
     */
    public void diaLog(View view)
    {
        switch (view.getId())
        {

            case R.id.personalinfo_userphoto:
                // 修改 头像
                initMenu();
                break;
            default:
                break;
        }
    }

    /**
     * A second set of entry points for the same three screens; unlike onClick, these send no
     * username or gender extras.
     */
    public void enter(final View v)
    {
        switch (v.getId())
        {
            // 选择的进入界面
            case R.id.iv1: // 昵称
            {
                Intent nameIntent = new Intent(PersonalInforActivity.this, NameActivity.class);
                startActivity(nameIntent);
            }
                break;

            case R.id.iv2: 	// 性别
            {
                Intent genderIntent = new Intent(PersonalInforActivity.this, GenderActivity.class);
                startActivity(genderIntent);
            }
                break;
            case R.id.iv3:	//修改密码
            {
                Intent passwordIntent = new Intent(PersonalInforActivity.this, PasswordActivity.class);
                startActivity(passwordIntent);
            }
                break;
                
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each case is one step of the avatar flow: capture or pick leads to crop, and crop leads
        // to upload.
        switch (requestCode)
        {
            case PersonalInforActivity.SELECT_PIC_BY_TACK_PHOTO:
                // Only a non-cancelled capture goes on to cropping.
                if (resultCode != RESULT_CANCELED)
                {
                    // Reads the file at the same path that initMenu told the camera to write,
                    // because the capture result carries no image.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/"
                        + PersonalInforActivity.IMAGE_FILE_NAME);// 获取SD卡中的图片
                    // 调用方法进行裁剪照片
                    addPhotoZoom(temp.toString());
                }
                break;
            case PersonalInforActivity.SELECT_PIC_BY_PICK_PHOTO:
                // When the picker returns no Intent, data.getData() throws NullPointerException,
                // which is caught so a cancelled pick leaves the screen unchanged.
                try
                {
                    String urlString = RelevantPictureUtil.getPath(getApplicationContext(), data.getData());
                    // 调用方法进行裁剪照片
                    addPhotoZoom(urlString);
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

                break;
            // Both ImagePrintscreenActivity and startPhotoZoom report back under this code, so
            // both results reach setPicToView.
            case PersonalInforActivity.REQUESTCODE_CUTTING:
                if (data != null)
                {
                    setPicToView(data);

                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁切图片实现方法
     * 
     * @param urlString String 直接跳转到自定义裁剪页面
     */
    private void addPhotoZoom(String urlString)
    {
        // The crop screen receives the source path in "image_url", and its result must carry the
        // cropped file path in "image", which setPicToView reads.
        Intent addZoomIntent = new Intent(PersonalInforActivity.this, ImagePrintscreenActivity.class);
        addZoomIntent.putExtra("image_url", urlString);// 将要裁剪的照片url传递给新的页面
        startActivityForResult(addZoomIntent, REQUESTCODE_CUTTING);
    }

    // 上传裁剪后的照片
    private void setPicToView(Intent data)
    {
        if (data != null)
        {
            String image = data.getStringExtra("image");
            // The "image" extra is a file path; decoding it sets photo, and getBitmapBase64 then
            // fills imageString from it.
            photo = BitmapFactory.decodeFile(image);
            getBitmapBase64();

            // With no network only a toast is shown; nothing is sent and no dialog is opened.
            if (NetWorkUtil.getNetWorkInfo(PersonalInforActivity.this))
            {
                sendPhotoHttp(imageString);
            }
            else
            {
                ToastUtil.showShortToast(this, "头像上传失败请检查网络");
            }

            // Re-reads the username after the upload attempt, so later cache keys follow the
            // current stored user.
            SPBiz sp =new SPBiz();
            fileName = sp.getUserMessage().getUsername();

        }

    }

    /**
     * Shows a new loading dialog and posts the Base64 avatar as the only parameter of the user
     * photo save service. The parameter carries the same text as the imageString field.
     */
    private void sendPhotoHttp(final String imageString)
    {
        setDialog();
        List<String> listArray = new ArrayList<String>();
        // Base64.DEFAULT breaks its output into 76-character lines; trimming and removing "\n"
        // sends one line. A 3000-byte JPEG becomes 4000 characters over 53 lines, then one
        // 4000-character string.
        listArray.add(imageString.trim().replaceAll("\n", ""));
        final String json = JointJson.getJson(listArray, "13", "model.ehealth.service.user.save_user_photo");
        GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this)
        {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                super.onSuccess(responseInfo);
                String s = responseInfo.result;

                try
                {
                    // 解析服务器数据，判断修改是否成功
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonResult = jsonObject.getJSONObject("result");
                    String resultCode = jsonResult.getString("resultCode");
                    // Success is the string "true" in result.resultCode. Any other value, or a
                    // reply without it, closes the dialog and reports the failure.
                    if (resultCode.equals("true"))
                    {
                        // The avatar is cached only if the network is still up when the reply
                        // arrives; the details are then fetched again to refresh the views.
                        if (NetWorkUtil.getNetWorkInfo(PersonalInforActivity.this.getApplicationContext()))
                        {
                            disposeImage(imageString);
                        }
                        // This does not call setDialog, so the cancel that follows closes the
                        // dialog shown by sendPhotoHttp.
                        getPersonalInfo();
                        ToastUtil.show(PersonalInforActivity.this.getApplicationContext(), "修改头像成功");
                        mLoadingDialog.cancel();
                    }
                    else
                    {
                        mLoadingDialog.cancel();
                        ToastUtil.showShortToast(PersonalInforActivity.this, "头像上传失败");
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    mLoadingDialog.cancel();
                    ToastUtil.showShortToast(PersonalInforActivity.this, "头像上传失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                super.onFailure(error, msg);
                Log.i("bbbbb", msg + "");
                mLoadingDialog.cancel();
                ToastUtil.showShortToast(PersonalInforActivity.this, "头像上传失败请检查网络");
            }
        });

    }

    // 把图片转换为Base64的字符串进行上传
    private void getBitmapBase64()
    {
        // Compresses at JPEG quality 100 and stores the result in the field imageString instead of
        // returning it, so callers read the field afterwards.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try
        {
            baos.flush();
            baos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // A ByteArrayOutputStream still returns its bytes after close, so the close above does not
        // lose the data.
        byte[] bitmapBytes = baos.toByteArray();
        imageString = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }
    
    // 把头像的Base64字符串保存到SharedPreferences
    protected void disposeImage(final String userPhoto)
    {
        // Stores the field imageString under the username key in the avatar file, which readImage
        // reads back; the commit below writes to disk before returning.
        SharedPreferences sharedPreferences = this.getSharedPreferences(SHARED_PREFERENCES_NAME,
            Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(fileName.toString(), imageString);
        editor.commit();
    }

    // 从sharepreferences中读取数据
    public void readImage()
    {
        SharedPreferences sharedPreferences = this.getSharedPreferences(SHARED_PREFERENCES_NAME,
            Activity.MODE_PRIVATE);
        // A missing entry gives the default value; whenever the decoded bytes do not form an
        // image, decodeStream returns null and the default avatar is shown.
        String imageString = sharedPreferences.getString(fileName.toString(), "");
        byte[] buffer = Base64.decode(imageString, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
        Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream);
        if (bitmap == null)
        {
            personalphoto.setImageResource(R.drawable.img_default_login);// 默认头像
        }
        else
        {
            personalphoto.setImageBitmap(bitmap);// 选择的头像
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Fetching again on resume shows changes made in the name, gender or password screens on
        // return; together with the call in onCreate, the first launch sends two requests.
        getPersonalInfo();
        
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * 获取个人信息
     */
    private void getPersonalInfo()
    {
    	
    	// When not logged in, the dialog is dismissed at once, and the request below is still
    	// sent.
    	isLogin = LoginLogic.isLogin();
    	if(!isLogin)
    	{
    		
    	
        mLoadingDialog.cancel();
    	}
        final String json = JointJson.getJson(new ArrayList<String>(), "13", "model.ehealth.service.user.get_user_detail_info");
	
        GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this)
        {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                super.onSuccess(responseInfo);
                String s = responseInfo.result;
                Log.i("abcd", "="+s);
                // The reply is parsed only when LoginLogic.isLogin returns true for it; it also
                // receives the URL, the request JSON and this callback.
                if(LoginLogic.isLogin(s,IpConfig.URL,json,this,PersonalInforActivity.this))
                {
                try
                {
                    PerspnalInfoListEntity personalInfoList = GsonUtil.getEntity(s, PerspnalInfoListEntity.class);
                    PersonalInfoResult personalResult = personalInfoList.getResult();
                    String success = personalResult.getSuccess();
                    if(success.equals("true"))
                    {
                        // Only the first user in the list is used; an empty list throws, which the
                        // catch below turns into a cancelled dialog.
                        PersonalInfo personalInfo = personalResult.getUser().get(0);
                        String personalInfoname = personalInfo.getUserName();
                        int personalInfogender = personalInfo.getSex();
                        String userPhoto = personalInfo.getUserPhoto();
                        setPersonalInfo(personalInfoname,personalInfogender,userPhoto);
                        // Caches name and gender so onFailure and the next launch can show them
                        // without a network.
                        disposePersonalInfo(personalInfoname,personalInfogender);      
                        mLoadingDialog.cancel();
                    }
                    else
                    {
                        mLoadingDialog.cancel();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mLoadingDialog.cancel();
                }
                }
                
            }
            @Override
            public void onFailure(HttpException error, String msg)
            {

                // On a network failure the screen falls back to the cached avatar and the cached
                // name and gender.
                super.onFailure(error, msg);
                Log.i("bbbbb", msg + "");
                readImage();
                readPersonalInfo();
                mLoadingDialog.cancel();
            }
        });
    }
    /**
     * Keys are the username plus "name" or "gender"; a missing entry shows empty text.
     */
    protected void readPersonalInfo()
    {

        SharedPreferences sharedPreferences = this.getSharedPreferences(PERSONAL_INFO,
            Activity.MODE_PRIVATE);
        String psname = sharedPreferences.getString(fileName.toString()+"name", "");
        String psgender = sharedPreferences.getString(fileName.toString()+"gender", "");
        personalname.setText(psname);
        personalgender.setText(psgender);
    }
    
    protected void disposePersonalInfo(String personalInfoname, int personalInfogender)
    {

        SharedPreferences sharedPreferences = this.getSharedPreferences(PERSONAL_INFO,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(fileName.toString()+"name", personalInfoname);
        // Codes other than 0 or 1 write no gender, so the earlier cached text stays; a sex of 2
        // leaves "u1gender" untouched.
        if (personalInfogender==0)
        {
            editor.putString(fileName.toString()+"gender", "男");
        }
        else if (personalInfogender==1)
        {
            editor.putString(fileName.toString()+"gender", "女");
        }
        editor.commit(); 
        
    }
    
    protected void setPersonalInfo(String personalInfoname, int personalInfogender, String userPhoto)
    {
        personalname.setText(personalInfoname);
        // As when caching, a code other than 0 or 1 leaves the current gender text as it is.
        if (personalInfogender==0)
        {
            personalgender.setText("男");
        }
        else if (personalInfogender==1)
        {
            personalgender.setText("女");
        } 
        // A null or empty URL falls back to the avatar cached by disposeImage; otherwise
        // ImageLoader loads the URL with the rounded, default-on-failure options.
        if (userPhoto==null||userPhoto.equals(""))
        {
            readImage();
        }
        else
        {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
            imageLoader.displayImage(userPhoto, personalphoto);
        }
        
    }
    /**
     * Compresses at JPEG quality 50 and returns Base64-encoded bytes instead of a String.
     */
    private byte[] encode(Bitmap photo, ByteArrayOutputStream out)
    {
        try
        {
            photo.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Base64.encode(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Starts the system crop action asking for a 1:1 image of 300 by 300 pixels; the result
     * returns under REQUESTCODE_CUTTING, the same code as the custom crop screen.
     */
    public void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Asks the crop activity to return the bitmap inside the result Intent.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The receiver is set in onCreate; the null check guards unregistering when it was never
        // created.
        if (receiver!=null)
        {
            unregisterReceiver(receiver);
            
        }
    }

    /**
     * Builds a two-item sheet with title text size 18 that back and outside touches cannot
     * dismiss; each item starts an activity whose result comes back to onActivityResult.
     */
    private void initMenu()
    {

        new ActionSheetDialog(this).builder()
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setTitle("选择头像来源",18)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener()
                {

                    @Override
                    public void onClick(int which)
                    {


                        Intent takeIntent = new Intent(
                                "android.media.action.IMAGE_CAPTURE");
                        // EXTRA_OUTPUT makes the camera write the full image to this file, which
                        // the capture branch of onActivityResult reads back.
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        startActivityForResult(takeIntent,
                                SELECT_PIC_BY_TACK_PHOTO);
                    }
                })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener()
                        {

                            @Override
                            public void onClick(int which)
                            {

                                // ACTION_PICK on external images returns a content Uri, which
                                // RelevantPictureUtil.getPath turns into the path given to the
                                // crop screen.
                                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                                pickIntent.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(pickIntent,
                                        SELECT_PIC_BY_PICK_PHOTO);

                            }
                        })
                .show();
    }

	
    /**
     * Any broadcast it receives finishes the screen; the filter registered in onCreate limits it
     * to "action_finish_personal".
     */
    public class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            PersonalInforActivity.this.finish();
        }
    }

}
