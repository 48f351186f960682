package com.game.sdk.analytics;

public class AnalyticsSdk {
}
