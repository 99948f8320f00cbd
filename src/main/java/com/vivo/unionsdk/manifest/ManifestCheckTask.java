package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.renratec.download.LogUtils;
import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.PackageData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ManifestCheckTask extends AsyncTask<Void, Void, Void> {
    private Context appContext;
    private ArrayList problems = new ArrayList();

    ManifestCheckTask(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private void checkMetaData(ManifestData manifestData, PackageData packageData) {
        ArrayList metaData = manifestData.getMetaData();
        Bundle metaData2 = packageData.getMetaData();
        if (metaData.isEmpty()) {
            return;
        }
        if (metaData2 == null) {
            Iterator it = metaData.iterator();
            while (it.hasNext()) {
                this.problems.add(StringDecoder.decode("") + ((MetaEntry) it.next()).getName());
            }
            return;
        }
        Iterator it2 = metaData.iterator();
        while (it2.hasNext()) {
            MetaEntry metaEntry = (MetaEntry) it2.next();
            String name = metaEntry.getName();
            String value = metaEntry.getValue();
            String string = metaData2.getString(name);
            if (TextUtils.isEmpty(string)) {
                ArrayList arrayList = this.problems;
                arrayList.add(StringDecoder.decode("") + name);
            } else if (!TextUtils.isEmpty(value) && !value.equals(string)) {
                ArrayList arrayList2 = this.problems;
                arrayList2.add(StringDecoder.decode("") + name);
            }
        }
    }

    private void checkReceivers(ManifestData manifestData, PackageData packageData) {
        Map receivers = packageData.getReceivers();
        ArrayList receivers2 = manifestData.getReceivers();
        Iterator it = receivers2.iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            if (((ActivityEntry) receivers.get(name)) != null) {
                ArrayList arrayList2 = this.problems;
                arrayList2.add(StringDecoder.decode("") + name);
            }
        }
    }

    private void checkServices(ManifestData manifestData, PackageData packageData) {
        Map services = packageData.getServices();
        ArrayList services2 = manifestData.getServices();
        Iterator it = services2.iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (((ComponentEntry) services.get(name)) != null) {
                ArrayList arrayList2 = this.problems;
                arrayList2.add(StringDecoder.decode("") + name);
            }
        }
    }

    private void checkProviders(ManifestData manifestData, PackageData packageData) {
        Map providers = packageData.getProviders();
        ArrayList providers2 = manifestData.getProviders();
        Iterator it = providers2.iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (((ComponentEntry) providers.get(name)) == null) {
                ArrayList arrayList2 = this.problems;
                arrayList2.add(StringDecoder.decode("") + name);
            }
        }
    }

    private void checkActivityFilters(ManifestData manifestData, PackageData packageData) {
        ArrayList activities = manifestData.getActivities();
        ArrayList disabledActivities = manifestData.getDisabledActivities();
        Map activities2 = packageData.getActivities();
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry2 = (ActivityEntry) it.next();
            String name = activityEntry2.getName();
            ActivityEntry activityEntry3 = (ActivityEntry) activities2.get(name);
            if (activityEntry3 == null) {
                ArrayList arrayList2 = this.problems;
                arrayList2.add(StringDecoder.decode("") + name);
            } else if (activityEntry2.getTheme() != activityEntry3.getTheme()) {
                ArrayList arrayList3 = this.problems;
                arrayList3.add(StringDecoder.decode("") + name);
            } else {
                compareFilterLists(activityEntry2.getFilters(), activityEntry3.getFilters(), name);
            }
        }
        Iterator it2 = disabledActivities.iterator();
        while (it2.hasNext()) {
            ActivityEntry activityEntry4 = (ActivityEntry) it2.next();
            String name2 = activityEntry4.getName();
            if (((ActivityEntry) activities2.get(name2)) != null) {
                ArrayList arrayList4 = this.problems;
                arrayList4.add(StringDecoder.decode("") + name2);
            }
        }
    }

    // Reports the activity when any filter on either side has no equal counterpart on the other
    private void compareFilterLists(ArrayList arrayList, ArrayList arrayList2, String str) {
        boolean z;
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        int size = arrayList.size();
        int size2 = arrayList2.size();
        if (size == 0) {
            arrayList3.addAll(arrayList2);
        } else if (size2 == 0) {
            arrayList4.addAll(arrayList);
        } else {
            arrayList4.addAll(arrayList);
            arrayList3.addAll(arrayList2);
            for (int i = 0; i < size; i++) {
                IntentFilter intentFilter = (IntentFilter) arrayList.get(i);
                boolean z2 = false;
                for (int i2 = 0; i2 < size2; i2++) {
                    IntentFilter intentFilter2 = (IntentFilter) arrayList2.get(i2);
                    if (matchesFilter(intentFilter, intentFilter2)) {
                        z = true;
                        z2 = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        arrayList3.remove(intentFilter2);
                    }
                }
                if (z2) {
                    arrayList4.remove(intentFilter);
                }
            }
        }
        if (arrayList3.size() > 0 || arrayList4.size() > 0) {
            ArrayList arrayList5 = this.problems;
            arrayList5.add(StringDecoder.decode("") + str);
        }
    }

    private boolean matchesFilter(IntentFilter intentFilter, IntentFilter intentFilter2) {
        if (!matchesFilterPart(intentFilter, intentFilter2, 0)) {
            return false;
        }
        if (!matchesFilterPart(intentFilter, intentFilter2, 1)) {
            return false;
        }
        if (!matchesFilterPart(intentFilter, intentFilter2, 2)) {
            return false;
        }
        if (!matchesFilterPart(intentFilter, intentFilter2, 3)) {
            return false;
        }
        return matchesFilterPart(intentFilter, intentFilter2, 4);
    }

    // Part 0: actions, 1: categories, 2: data schemes, 3: data authorities, 4: data paths
    private boolean matchesFilterPart(IntentFilter intentFilter, IntentFilter intentFilter2, int i) {
        int i2;
        int i3;
        if (i == 0) {
            i2 = intentFilter.countActions();
            i3 = intentFilter2.countActions();
        } else if (i == 1) {
            i2 = intentFilter.countCategories();
            i3 = intentFilter2.countCategories();
        } else if (i == 2) {
            i2 = intentFilter.countDataSchemes();
            i3 = intentFilter2.countDataSchemes();
        } else if (i == 3) {
            i2 = intentFilter.countDataAuthorities();
            i3 = intentFilter2.countDataAuthorities();
        } else if (i == 4) {
            i2 = intentFilter.countDataPaths();
            i3 = intentFilter2.countDataPaths();
        } else {
            i2 = 0;
            i3 = 0;
        }
        if (i2 != i3) {
            return false;
        }
        for (int i4 = 0; i4 < i2; i4++) {
            boolean z = false;
            for (int i5 = 0; i5 < i3; i5++) {
                String str = null;
                String str2 = null;
                if (i == 0) {
                    str = intentFilter.getAction(i4);
                    str2 = intentFilter2.getAction(i5);
                } else if (i == 1) {
                    str = intentFilter.getCategory(i4);
                    str2 = intentFilter2.getCategory(i5);
                } else if (i == 2) {
                    str = intentFilter.getDataScheme(i4);
                    str2 = intentFilter2.getDataScheme(i5);
                } else if (i == 3) {
                    str = intentFilter.getDataAuthority(i4).getHost();
                    str2 = intentFilter2.getDataAuthority(i5).getHost();
                } else if (i == 4) {
                    str = intentFilter.getDataPath(i4).getPath();
                    str2 = intentFilter2.getDataPath(i5).getPath();
                }
                if (str.equals(str2)) {
                    z = true;
                }
            }
            if (!z) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[4096];
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void[] voidArr) {
        return checkManifest(voidArr);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void r1) {
        reportResult(r1);
    }

    protected Void checkManifest(Void... voidArr) {
        byte[] bArr;
        InputStream inputStream = null;
        try {
            try {
                inputStream = this.appContext.getAssets().open(StringDecoder.decode(""));
            } catch (IOException e) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                inputStream = null;
            }
            if (inputStream == null) {
                this.problems.add(StringDecoder.decode(""));
                return null;
            }
            try {
                bArr = readStream(inputStream);
            } catch (IOException e2) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e2);
                bArr = null;
            }
            if (bArr == null) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""));
                return null;
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
            Context context = this.appContext;
            ManifestData parseManifest = ManifestParser.parseManifest(context, byteArrayInputStream);
            if (parseManifest == null) {
                this.problems.add(StringDecoder.decode(""));
                return null;
            }
            PackageData readPackage = PackageReader.readPackage(this.appContext);
            if (readPackage == null) {
                this.problems.add(StringDecoder.decode(""));
                return null;
            }
            checkActivityFilters(parseManifest, readPackage);
            checkServices(parseManifest, readPackage);
            checkReceivers(parseManifest, readPackage);
            checkProviders(parseManifest, readPackage);
            checkMetaData(parseManifest, readPackage);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    protected void reportResult(Void r4) {
        super.onPostExecute(r4);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.problems.iterator();
        while (it.hasNext()) {
            sb.append(((String) it.next()) + "\n\t");
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecoder.decode(""));
        }
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + sb.toString() + StringDecoder.decode(""));
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode("") + sb.toString() + StringDecoder.decode(""));
        }
    }
}
