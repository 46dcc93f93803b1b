package com.torbedor.incentive.redpackage.floatView.coinTask.bean;

/**
 * The gold-egg task as the server sends it and as it is kept between pages. An egg is on offer
 * while goldFloatRemainder is above 0; goldInterval is the play time, in seconds, that brings the
 * next egg.
 */
public class GoldTaskData {
    private boolean hasTask;
    private int rewardLimitCount;
    private int rewardedCount;
    private int goldFloatRemainder;
    private int goldInterval;

    public boolean getHasTask() {
        return hasTask;
    }

    public void setHasTask(boolean hasTask) {
        this.hasTask = hasTask;
    }

    public int getRewardLimitCount() {
        return rewardLimitCount;
    }

    public void setRewardLimitCount(int rewardLimitCount) {
        this.rewardLimitCount = rewardLimitCount;
    }

    public int getRewardedCount() {
        return rewardedCount;
    }

    public void setRewardedCount(int rewardedCount) {
        this.rewardedCount = rewardedCount;
    }

    public int getGoldFloatRemainder() {
        return goldFloatRemainder;
    }

    public void setGoldFloatRemainder(int goldFloatRemainder) {
        this.goldFloatRemainder = goldFloatRemainder;
    }

    public int getGoldInterval() {
        return goldInterval;
    }

    public void setGoldInterval(int goldInterval) {
        this.goldInterval = goldInterval;
    }
}
