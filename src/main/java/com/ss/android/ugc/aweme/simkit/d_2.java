package com.ss.android.ugc.aweme.simkit;

public class d_2 {
}
