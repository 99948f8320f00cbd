package com.ss.android.socialbase.downloader.impls;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.renratec.download.RetryScheduler;
import com.renratec.download.SdkContext;
import com.renratec.download.StringDecoder;
import com.renratec.download.TraceLog;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

@TargetApi(21)
public class RetryJobSchedulerService extends JobService
{
    
    public static void scheduleRetry(DownloadInfo info, long delayMs, boolean unmeteredOnly, int retryType)
    {
        if (info != null && delayMs > 0L)
        {
            Context context = SdkContext.getContext();
            if (context == null)
            {
                return;
            }
            try
            {
                JobScheduler scheduler = (JobScheduler)context.getSystemService(StringDecoder.decode(""));
                if (scheduler == null)
                {
                    return;
                }
                try
                {
                    scheduler.cancel(info.getDownloadId());
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
                long deadline = 0L;
                if (retryType != 0 && (!unmeteredOnly || retryType == 2))
                {
                    deadline = delayMs + 60000L;
                }
                else
                {
                    delayMs = 1000L;
                }
                JobInfo.Builder builder = (new JobInfo.Builder(info.getDownloadId(), new ComponentName(context.getPackageName(), RetryJobSchedulerService.class.getName()))).setMinimumLatency(delayMs);
                // 2: unmetered network, 1: any network
                byte networkType;
                if (unmeteredOnly)
                {
                    networkType = 2;
                }
                else
                {
                    networkType = 1;
                }
                builder = builder.setRequiredNetworkType(networkType).setRequiresCharging(false).setRequiresDeviceIdle(false);
                if (deadline > 0L) {
                    builder.setOverrideDeadline(deadline);
                }

                int result = scheduler.schedule(builder.build());
                if (result <= 0)
                {
                    TraceLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + result);
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    public void onCreate()
    {
        super.onCreate();
        SdkContext.init(this);
    }

    public boolean onStartJob(JobParameters parameters)
    {
        if (parameters == null) {
            return false;
        }
        int jobId = parameters.getJobId();
        TraceLog.info(StringDecoder.decode(""), StringDecoder.decode("") + jobId);
        RetryScheduler.getInstance().handleJob(jobId);
        return false;
    }

    public boolean onStopJob(JobParameters parameters)
    {
        return false;
    }
}
