/*
 * Application object that prepares process-wide state at startup: screen size, JPush, an ACache
 * store, the cached login, a greenDAO session, an in-memory cart map, and Universal Image Loader
 * with default display options. Much of this state is exposed as static fields. It also keeps a
 * list of registered activities, so callers can finish all of them or all but one class. Startup
 * order matters: the cache must exist before initLogin, and the DAO session must exist before
 * initCartMap.
 */
package com.rt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.login.model.Login;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rt.cache.ACache;
import com.rt.db.dao.Cart;
import com.rt.db.dao.CartDao;
import com.rt.db.dao.DaoMaster;
import com.rt.db.dao.DaoSession;
import com.rt.gson.GsonUtils;
import com.mirivia.cxj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 携带信息：1.登录标志
 * 		  2.共享信息
 */
public class RTApplication extends Application{

	/**
	 * Rounded corners use a radius of 3 dp converted to pixels, e.g. density 2.0 gives 6 px. The
	 * same default image is shown while loading, for an empty URI and on failure.
	 */
	public static DisplayImageOptions options;// 显示图片的配置
    public static boolean isOpen  = false;

	private List<Activity> activities = new ArrayList<Activity>();

	public static int S_WIDTH;
	public static int S_HEIGHT;

	public List<Activity> activityList = new ArrayList<Activity>();
	
	/**
	 * Static login restored from the cache. It stays null when nothing was cached at startup.
	 */
	public static Login login;
	
	public ACache cache;

	/**
	 * Maps product id to cart amount, mirrored from the Cart table by initCartMap. If a product id
	 * repeats, the later row's amount wins.
	 */
	public HashMap<Integer, Integer> cartMap = new HashMap<Integer, Integer>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		//获取屏幕宽高，像素
		S_WIDTH=getResources().getDisplayMetrics().widthPixels;
		S_HEIGHT=getResources().getDisplayMetrics().heightPixels;
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		cache  = ACache.get(this,"cacheFile");
		initLogin();
		initDB();
		initCartMap();
		initImageLoader(this);
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(R.mipmap.btn_product_default)
				.showImageForEmptyUri(R.mipmap.btn_product_default)
				.showImageOnFail(R.mipmap.btn_product_default)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(
						new RoundedBitmapDisplayer((int) (getResources().getDisplayMetrics().density * 3))).build();
	}

	public static DaoSession daoSession;

	/**
	 * 初始化登录信息
	 */
	public Login initLogin(){
		// When the cache has no login entry, this returns null without clearing the static login,
		// so a previously set value stays.
		JSONObject jsonLogin  = cache.getAsJSONObject("login");
		if(jsonLogin!=null){
			login = GsonUtils.fromJson(jsonLogin.toString(), Login.class);
			return login;
		}
		return null;
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY - 2 gives loader threads priority 3.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO serves the newest display requests first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}
	/**
	 * 添加activity
	 *
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 删除Activity
	 * @param activity
	 */
	public void removeActivity(Activity activity){
		activities.remove(activity);
	}

	/***
	 * 清除activity，仅保留指定类型的Activity
	 * @param clz Class需保留的Activity
	 */
	public Activity clearActivity(Class clz){
		Activity kept=null;
		// Walks from the end. Classes are compared by their toString. With several instances of
		// clz, kept ends up as the one with the lowest index; the other instances are neither
		// finished nor kept in the list. Returns null when none matches.
		for (int i=activities.size()-1;i>-1;i--){
			Activity activity= activities.get(i);
			if(activity.getClass().toString().equals(clz.toString())){
				kept=activity;
			}else{
				activity.finish();
			}
		}
		// The list is rebuilt to hold only kept, or nothing.
		activities.clear();
		if(kept!=null){
			activities.add(kept);
		}
		return kept;
	}
	/**
	 * 清除所有Activity
	 */
	public void clearAllActivity(){
		for(int i=0;i<activities.size();i++){
			// Finishes the activities in list order, then empties the list in one step.
			activities.get(i).finish();
		}
		activities.clear();
	}

	private void initDB() {
		//创建数据库rt-39-db
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "rt-39-db", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster master = new DaoMaster(db);
		daoSession = master.newSession();
	}

	public void initCartMap() {
		CartDao cartDao = daoSession.getCartDao();
		List<Cart> cartList = cartDao.loadAll();
		// Cleared first so that rows deleted from the table also leave the map when this is called
		// again.
		cartMap.clear();
		if(cartList!=null) {
			for(int i=0; i<cartList.size(); i++) {
				cartMap.put(cartList.get(i).getProductId(), cartList.get(i).getAmount());
			}
		}
	}
}
