package com.vivo.unionsdk.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.renratec.download.LogUtil;
import com.renratec.download.StringDecoder;
import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelreader.V1ChannelReader;
import com.vivo.ic.channelreader.V2ChannelReader;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.SdkPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ChannelReadTask implements Runnable
{
    final String packageName;
    final Context context;

    ChannelReadTask(Context context, String packageName)
    {
        super();
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run()
    {
        try
        {
            long startTime = System.currentTimeMillis();
            ApplicationInfo applicationinfo = this.context.getPackageManager().getApplicationInfo(this.packageName, 0);
            File file = new File(applicationinfo.sourceDir);
            int channelType = ChannelReaderUtil.getMode(file, this.packageName);
            if(channelType == -1)
            {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
                HashMap reportParams;
                (reportParams = new HashMap()).put(StringDecoder.decode(""), StringDecoder.decode(""));
                reportParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                ReportHelper.reportWithFlag(reportParams, this.context, 1, this.packageName, null, false);
                return;
            }
            ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, this.packageName);
            if(channelType == 1)
            {
                channalInfo = V1ChannelReader.readChannel(file, this.packageName);
            } else
            if(channelType == 2)
            {
                channalInfo = V2ChannelReader.readChannl(file, this.packageName);
            }
            if(!channalInfo.isRight())
            {
                if(channalInfo.mException != null)
                {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + channalInfo.mException.getMessage());
                    Map channelInfo = channalInfo.toMap();
                    HashMap reportParams;
                    (reportParams = new HashMap()).putAll(channelInfo);
                    reportParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    reportParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    ReportHelper.reportWithFlag(reportParams, this.context, 1, this.packageName, null, false);
                    return;
                } else
                {
                    HashMap reportParams;
                    (reportParams = new HashMap()).put(StringDecoder.decode(""), StringDecoder.decode(""));
                    reportParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    ReportHelper.reportWithFlag(reportParams, this.context, 1, this.packageName, null, false);
                }
                return;
            }
            long endTime = System.currentTimeMillis();
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + (endTime - startTime));
            String channel = channalInfo.getChannel();
            if(!TextUtils.isEmpty(channel))
            {
                SdkPreferences.getInstance(this.context).saveChannel(channel);
                SendChannelInfoCommand command = new SendChannelInfoCommand();
                command.setParams(channel);
                CommandClient.getInstance().sendCommandToServer(this.packageName, command);
            }
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + channalInfo.getChannel());
            HashMap reportParams;
            (reportParams = new HashMap()).put(StringDecoder.decode(""), StringDecoder.decode(""));
            reportParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            ReportHelper.reportWithChannel(reportParams, this.context, 1, this.packageName, null);
            return;
        }
        catch(Exception ignored) { }
    }
}
