package com.bytedance.ultraman.init.tasks

/** The app's settings for the account SDK; the SDK's defaults apply. */
class AccountConfig : com.ss.android.account.c.a_2()
