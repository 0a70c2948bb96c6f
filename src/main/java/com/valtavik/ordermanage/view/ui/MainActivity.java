/*
 * Hosts a TabHost with a single tab whose content is HouseserviceActivity, after loading the sound
 * player's files.
 */
package com.valtavik.ordermanage.view.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.util.SoundPlayer;

public class MainActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Uses the application context, which outlives this activity.
        SoundPlayer.load(getApplicationContext());//声音播放器加载文件
        setupTabs();
    }

    /**
     * 初始化TabHost内容
     */
    private void setupTabs() {
        //获取TabHost
        TabHost tabHost = getTabHost();
        //指定各栏对应的主类
        Intent intent = new Intent(this, HouseserviceActivity.class);
        // The tab's tag and indicator use the same string, and the intent starts
        // HouseserviceActivity inside the tab.
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.houseService))
                .setIndicator(getString(R.string.houseService))
                .setContent(intent));
    }
}
