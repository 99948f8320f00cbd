/*
 * Runs in the background to compare a manifest read from the app's assets against what the
 * installed package declares. checkManifest opens and reads the asset, hands the bytes to
 * ManifestParser, reads the package with PackageReader, and then runs the activity, service,
 * receiver, provider and meta-data checks. Each check appends one message per mismatch to the
 * shared problems list. On the main thread, reportResult logs the collected messages and throws
 * IllegalArgumentException if any were recorded.
 */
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
    /**
     * This is the application context taken in the constructor. It is used to open assets, resolve
     * names and themes during parsing, and look up the package.
     */
    private Context appContext;
    /**
     * Written only during doInBackground and read only in reportResult afterwards. AsyncTask
     * allows one execution per instance, so the list is never reset.
     */
    private ArrayList problems = new ArrayList();

    ManifestCheckTask(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Compares each manifest meta-data entry with the package's Bundle. With no manifest entries
     * nothing is checked, and with no Bundle every entry is reported. Otherwise a name is reported
     * when its package value is empty, or when the manifest gives a non-empty value that differs.
     * Example: a manifest value "1" against a stored Integer 1 becomes "1" and matches, while an
     * empty manifest value accepts any non-empty package value.
     */
    private void checkMetaData(ManifestData manifestData, PackageData packageData) {
        ArrayList manifestMetaData = manifestData.getMetaData();
        Bundle packageMetaData = packageData.getMetaData();
        if (manifestMetaData.isEmpty()) {
            return;
        }
        if (packageMetaData == null) {
            Iterator it = manifestMetaData.iterator();
            while (it.hasNext()) {
                this.problems.add(StringDecoder.decode("") + ((MetaEntry) it.next()).getName());
            }
            return;
        }
        Iterator it = manifestMetaData.iterator();
        while (it.hasNext()) {
            MetaEntry metaEntry = (MetaEntry) it.next();
            String name = metaEntry.getName();
            String manifestValue = metaEntry.getValue();
            Object storedValue = packageMetaData.get(name);
            // Non-string values such as integers or booleans are compared through their
            // String.valueOf text.
            String packageValue = storedValue != null ? String.valueOf(storedValue) : null;
            if (TextUtils.isEmpty(packageValue)) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            } else if (!TextUtils.isEmpty(manifestValue) && !manifestValue.equals(packageValue)) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            }
        }
    }

    /**
     * Reports each manifest receiver whose name is found among the package's receivers. Names
     * absent from the package pass.
     */
    private void checkReceivers(ManifestData manifestData, PackageData packageData) {
        Map packageReceivers = packageData.getReceivers();
        ArrayList manifestReceivers = manifestData.getReceivers();
        Iterator it = manifestReceivers.iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            if (((ActivityEntry) packageReceivers.get(name)) != null) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            }
        }
    }

    /**
     * Reports each manifest service whose name is found among the package's services. Names absent
     * from the package pass.
     */
    private void checkServices(ManifestData manifestData, PackageData packageData) {
        Map packageServices = packageData.getServices();
        ArrayList manifestServices = manifestData.getServices();
        Iterator it = manifestServices.iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (((ComponentEntry) packageServices.get(name)) != null) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            }
        }
    }

    /**
     * Reports each manifest provider whose name is missing from the package's providers. This is
     * the opposite direction to the receiver and service checks.
     */
    private void checkProviders(ManifestData manifestData, PackageData packageData) {
        Map packageProviders = packageData.getProviders();
        ArrayList manifestProviders = manifestData.getProviders();
        Iterator it = manifestProviders.iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (((ComponentEntry) packageProviders.get(name)) == null) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            }
        }
    }

    /**
     * For each enabled manifest activity, reports it if the package lacks it or gives it a
     * different theme id; only when both checks pass are the intent filters compared. The first
     * loop therefore adds at most one message per activity. Disabled manifest activities are then
     * reported if the package declares them.
     */
    private void checkActivityFilters(ManifestData manifestData, PackageData packageData) {
        ArrayList manifestActivities = manifestData.getActivities();
        ArrayList disabledActivities = manifestData.getDisabledActivities();
        Map packageActivities = packageData.getActivities();
        Iterator it = manifestActivities.iterator();
        while (it.hasNext()) {
            ActivityEntry manifestActivity = (ActivityEntry) it.next();
            String name = manifestActivity.getName();
            ActivityEntry packageActivity = (ActivityEntry) packageActivities.get(name);
            if (packageActivity == null) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            } else if (manifestActivity.getTheme() != packageActivity.getTheme()) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            } else {
                compareFilterLists(manifestActivity.getFilters(), packageActivity.getFilters(), name);
            }
        }
        Iterator disabledIterator = disabledActivities.iterator();
        while (disabledIterator.hasNext()) {
            ActivityEntry disabledActivity = (ActivityEntry) disabledIterator.next();
            String name = disabledActivity.getName();
            if (((ActivityEntry) packageActivities.get(name)) != null) {
                ArrayList problemList = this.problems;
                problemList.add(StringDecoder.decode("") + name);
            }
        }
    }

    // Reports the activity when any filter on either side has no equal counterpart on the other
    private void compareFilterLists(ArrayList manifestFilters, ArrayList packageFilters, String activityName) {
        boolean filtersMatch;
        // Both lists start as copies of the inputs and lose each filter that finds an equal
        // partner. Whatever remains is unmatched.
        ArrayList unmatchedPackageFilters = new ArrayList();
        ArrayList unmatchedManifestFilters = new ArrayList();
        int manifestCount = manifestFilters.size();
        int packageCount = packageFilters.size();
        // If one side is empty, every filter on the other side is unmatched. If both are empty,
        // nothing is reported.
        if (manifestCount == 0) {
            unmatchedPackageFilters.addAll(packageFilters);
        } else if (packageCount == 0) {
            unmatchedManifestFilters.addAll(manifestFilters);
        } else {
            unmatchedManifestFilters.addAll(manifestFilters);
            unmatchedPackageFilters.addAll(packageFilters);
            // Each manifest filter is compared with every package filter, so one manifest filter
            // can clear several package filters. Example: with manifest [A, B] and package [A2],
            // where A2 matches A, both A2 and A are removed but B stays, so the activity is
            // reported.
            for (int i = 0; i < manifestCount; i++) {
                IntentFilter manifestFilter = (IntentFilter) manifestFilters.get(i);
                boolean manifestFilterMatched = false;
                for (int j = 0; j < packageCount; j++) {
                    IntentFilter packageFilter = (IntentFilter) packageFilters.get(j);
                    if (matchesFilter(manifestFilter, packageFilter)) {
                        filtersMatch = true;
                        manifestFilterMatched = true;
                    } else {
                        filtersMatch = false;
                    }
                    if (filtersMatch) {
                        unmatchedPackageFilters.remove(packageFilter);
                    }
                }
                if (manifestFilterMatched) {
                    unmatchedManifestFilters.remove(manifestFilter);
                }
            }
        }
        if (unmatchedPackageFilters.size() > 0 || unmatchedManifestFilters.size() > 0) {
            ArrayList problemList = this.problems;
            problemList.add(StringDecoder.decode("") + activityName);
        }
    }

    /**
     * Two filters match when actions, categories, schemes, authority hosts and paths all match in
     * turn. The first part that differs stops the check.
     */
    private boolean matchesFilter(IntentFilter filter, IntentFilter other) {
        if (!matchesFilterPart(filter, other, 0)) {
            return false;
        }
        if (!matchesFilterPart(filter, other, 1)) {
            return false;
        }
        if (!matchesFilterPart(filter, other, 2)) {
            return false;
        }
        if (!matchesFilterPart(filter, other, 3)) {
            return false;
        }
        return matchesFilterPart(filter, other, 4);
    }

    // Part 0: actions, 1: categories, 2: data schemes, 3: data authorities, 4: data paths
    private boolean matchesFilterPart(IntentFilter filter, IntentFilter other, int part) {
        int count;
        int otherCount;
        if (part == 0) {
            count = filter.countActions();
            otherCount = other.countActions();
        } else if (part == 1) {
            count = filter.countCategories();
            otherCount = other.countCategories();
        } else if (part == 2) {
            count = filter.countDataSchemes();
            otherCount = other.countDataSchemes();
        } else if (part == 3) {
            count = filter.countDataAuthorities();
            otherCount = other.countDataAuthorities();
        } else if (part == 4) {
            count = filter.countDataPaths();
            otherCount = other.countDataPaths();
        } else {
            count = 0;
            otherCount = 0;
        }
        // Counts must be equal before membership is checked, so each value of filter must appear
        // somewhere in other. Example: actions {a, b} against {b, a} match, while {a} against {a,
        // b} fails here.
        if (count != otherCount) {
            return false;
        }
        for (int index = 0; index < count; index++) {
            boolean found = false;
            for (int otherIndex = 0; otherIndex < otherCount; otherIndex++) {
                String value = null;
                String otherValue = null;
                if (part == 0) {
                    value = filter.getAction(index);
                    otherValue = other.getAction(otherIndex);
                } else if (part == 1) {
                    value = filter.getCategory(index);
                    otherValue = other.getCategory(otherIndex);
                } else if (part == 2) {
                    value = filter.getDataScheme(index);
                    otherValue = other.getDataScheme(otherIndex);
                } else if (part == 3) {
                    // Only the host of an authority is compared; ports are ignored.
                    value = filter.getDataAuthority(index).getHost();
                    otherValue = other.getDataAuthority(otherIndex).getHost();
                } else if (part == 4) {
                    // Paths are compared by their string only, not by their pattern type.
                    value = filter.getDataPath(index).getPath();
                    otherValue = other.getDataPath(otherIndex).getPath();
                }
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream into a byte array in 4096-byte chunks until read returns -1. The caller
     * closes the stream.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    /**
     * All asset reading, parsing, package reading and comparison happen on the background thread.
     */
    @Override // android.os.AsyncTask
    protected Void doInBackground(Void[] params) {
        return checkManifest(params);
    }

    /**
     * Runs on the main thread after doInBackground returns, so the problems list is complete when
     * it is read.
     */
    @Override // android.os.AsyncTask
    protected void onPostExecute(Void result) {
        reportResult(result);
    }

    /**
     * Each failed step ends the check early. A missing asset, an unparsable manifest or an
     * unreadable package each add one message and stop. A read failure is only logged and adds no
     * message, so reportResult sees no problem in that case.
     */
    protected Void checkManifest(Void... params) {
        byte[] manifestBytes;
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
                manifestBytes = readStream(inputStream);
            } catch (IOException e) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                manifestBytes = null;
            }
            if (manifestBytes == null) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""));
                return null;
            }
            // The bytes are wrapped in a fresh stream, which ManifestParser closes itself.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(manifestBytes);
            Context context = this.appContext;
            ManifestData manifestData = ManifestParser.parseManifest(context, byteArrayInputStream);
            if (manifestData == null) {
                this.problems.add(StringDecoder.decode(""));
                return null;
            }
            PackageData packageData = PackageReader.readPackage(this.appContext);
            if (packageData == null) {
                this.problems.add(StringDecoder.decode(""));
                return null;
            }
            // The order of these calls sets the order of the messages in the report.
            checkActivityFilters(manifestData, packageData);
            checkServices(manifestData, packageData);
            checkReceivers(manifestData, packageData);
            checkProviders(manifestData, packageData);
            checkMetaData(manifestData, packageData);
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

    /**
     * Joins the messages, each followed by a newline and a tab. Because every message adds that
     * suffix, the builder is empty only when there are no problems, and then a fixed decoded text
     * is logged instead.
     */
    protected void reportResult(Void result) {
        super.onPostExecute(result);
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
            // Thrown from onPostExecute, so it surfaces on the main thread rather than staying
            // inside the background work.
            throw new IllegalArgumentException(StringDecoder.decode("") + sb.toString() + StringDecoder.decode(""));
        }
    }
}
