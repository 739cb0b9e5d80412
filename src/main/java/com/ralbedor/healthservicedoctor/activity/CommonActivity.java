package com.ralbedor.healthservicedoctor.activity;

/**
 * 不设标题栏的界面基类：只用基类的进度框
 */
public class CommonActivity extends BaseCompatActivity {
}
