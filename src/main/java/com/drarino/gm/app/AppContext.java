package com.drarino.gm.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.drarino.gm.app.module.BaseModule;
import com.drarino.gm.app.ui.CrashHandler;
import com.drarino.gm.assets.AssetsModule;
import com.drarino.gm.find.FindModule;
import com.drarino.gm.gm_home.HomeModule;
import com.drarino.gm.gm_product.GProductModule;
import com.drarino.gm.mall.MallModule;
import com.drarino.gm.user.UserModule;
import com.drarino.gm.user.model.User;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppContext extends Application {

    private List<BaseModule> mods = new ArrayList<>();
    private User mUser;
    private static AppContext instance;
    {
        // Share platform keys are set in an instance initializer, so they are in place before
        // onCreate runs.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET","http://sns.whalecloud.com");
    }
    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        fillMods();
        Config.DEBUG = true;
        UMShareAPI.get( this );

        // instance is assigned only here, so getInstance returns null until onCreate has run.
        // AppConfig's constructor reads it and needs it set.
        instance = this;
        File cacheDir = StorageUtils.getOwnCacheDirectory(this,"imageloader/Cache");

        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Decoded images are held at no more than 480x800. The memory cache is 10 MB (10 * 1024 *
        // 1024 = 10485760 bytes). The disk cache is capped at 50 MB or 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800) // default = device screen dimensions
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize( 3)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(createDiskCache(cacheDir))
                //线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                //队列处理类型 FIFO 先进先出 LIFO 后进先出
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .imageDownloader(new BaseImageDownloader(this)) // default
                .writeDebugLogs() // Remove for release app
                .build();
        ImageLoader.getInstance().init(config);
        // Installed last. It replaces the default uncaught exception handler for every thread.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
    }

    /**
     * Adds the six modules only while the list is empty, so repeated calls from getMods do not add
     * duplicates.
     */
    private void fillMods() {
        if (mods.size() == 0) {
            synchronized(AppContext.class) {
                mods.add(HomeModule.getInstance());
                mods.add(UserModule.getInstance());
                mods.add(FindModule.getInstance());
                mods.add(GProductModule.getInstance());
                mods.add(AssetsModule.getInstance());
                mods.add(MallModule.getInstance());
            }
        }
    }

    private static DiskCache createDiskCache(File cacheDir) {
        try {
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheDir);
        }
    }

    public User getCurrentUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    /**
     * Fills the list first in case this is called before onCreate has filled it.
     */
    public List<BaseModule> getMods() {
        fillMods();
        return mods;
    }
}
