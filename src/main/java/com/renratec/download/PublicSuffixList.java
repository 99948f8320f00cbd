package com.renratec.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import okhttp3.internal.Util;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import java.nio.charset.StandardCharsets;

public final class PublicSuffixList {
    private static final byte[] WILDCARD_RULE = {'*'};

    private static final String[] EMPTY_RULES = new String[0];
    private static final String[] DEFAULT_RULE = {StringDecoder.decode("")};

    private static final PublicSuffixList INSTANCE = new PublicSuffixList();

    private final AtomicBoolean loadStarted = new AtomicBoolean(false);
    private final CountDownLatch loadedLatch = new CountDownLatch(1);
    private byte[] publicSuffixData;
    private byte[] exceptionRuleData;

    public static PublicSuffixList getInstance() {
        return INSTANCE;
    }

    public final String getRegistrableDomain(String domain) {
        if (domain == null) throw new NullPointerException(StringDecoder.decode(""));
        String[] domainLabels = IDN.toUnicode(domain).split(StringDecoder.decode(""));
        String[] rule = lookupRules(domainLabels);
        if (domainLabels.length == rule.length && rule[0].charAt(0) != '!') {
            return null; // The domain is a public suffix.
        }

        final int firstLabelOffset;
        if (rule[0].charAt(0) == '!') {
            // Exception rules hold the effective TLD plus one.
            firstLabelOffset = domainLabels.length - rule.length;
        } else {
            // Otherwise the rule is for a public suffix, so we must take one more label.
            firstLabelOffset = domainLabels.length - (rule.length + 1);
        }

        StringBuilder registrableDomain = new StringBuilder();
        String[] labels = domain.split(StringDecoder.decode(""));
        for (int i = firstLabelOffset; i < labels.length; i++) {
            registrableDomain.append(labels[i]).append('.');
        }
        registrableDomain.deleteCharAt(registrableDomain.length() - 1);
        return registrableDomain.toString();
    }


    private String[] lookupRules(String[] labels) {
        if (!loadStarted.get() && loadStarted.compareAndSet(false, true)) {
            boolean interrupted = false;
            try {
                while (true) {
                    try {
                        InputStream resourceAsStream = PublicSuffixList.class
                                .getResourceAsStream(StringDecoder.decode(""));
                        if (resourceAsStream != null) {
                            BufferedSource buffer = Okio.buffer(new GzipSource(Okio.source(resourceAsStream)));
                            byte[] publicSuffixBytes;
                            byte[] exceptionRuleBytes;
                            try {
                                int toRead = buffer.readInt();
                                publicSuffixBytes = new byte[toRead];
                                buffer.readFully(publicSuffixBytes);
                                toRead = buffer.readInt();
                                exceptionRuleBytes = new byte[toRead];
                                buffer.readFully(exceptionRuleBytes);
                            } finally {
                                Util.closeQuietly(buffer);
                            }
                            synchronized (this) {
                                this.publicSuffixData = publicSuffixBytes;
                                this.exceptionRuleData = exceptionRuleBytes;
                            }
                            loadedLatch.countDown();
                        }
                        break;
                    } catch (InterruptedIOException unused) {
                        interrupted = true;
                    } catch (IOException e) {
                        TlsPlatform.get().log(5,
                                StringDecoder.decode(""), e);
                        break;
                    }
                }
            } finally {
                loadedLatch.countDown();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            try {
                loadedLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            if (publicSuffixData == null) {
                throw new IllegalStateException(
                        StringDecoder.decode(""));
            }
        }

        byte[][] domainLabelsBytes = new byte[labels.length][];
        for (int i = 0; i < labels.length; i++) {
            domainLabelsBytes[i] = labels[i].getBytes(StandardCharsets.UTF_8);
        }
        String exactRule = null;
        for (int i = 0; i < domainLabelsBytes.length; i++) {
            String rule = findRule(publicSuffixData, domainLabelsBytes, i);
            if (rule != null) {
                exactRule = rule;
                break;
            }
        }
        String ruleForWild = null;
        if (domainLabelsBytes.length > 1) {
            byte[][] domainLabelsBytesForWild = domainLabelsBytes.clone();
            for (int i = 0; i < domainLabelsBytesForWild.length - 1; i++) {
                domainLabelsBytesForWild[i] = WILDCARD_RULE;
                String rule = findRule(publicSuffixData, domainLabelsBytesForWild, i);
                if (rule != null) {
                    ruleForWild = rule;
                    break;
                }
            }
        }

        String ruleForException = null;
        if (ruleForWild != null) {
            for (int i = 0; i < domainLabelsBytes.length - 1; i++) {
                String rule = findRule(exceptionRuleData, domainLabelsBytes, i);
                if (rule != null) {
                    ruleForException = rule;
                    break;
                }
            }
        }

        if (ruleForException != null) {
            ruleForException = StringDecoder.decode("") + ruleForException;
            return ruleForException.split(StringDecoder.decode(""));
        }
        if (exactRule == null && ruleForWild == null) {
            return DEFAULT_RULE;
        }
        String[] rulesForRequest = exactRule != null ? exactRule.split(StringDecoder.decode("")) : EMPTY_RULES;
        String[] rulesForWildcard = ruleForWild != null ? ruleForWild.split(StringDecoder.decode("")) : EMPTY_RULES;

        return rulesForRequest.length > rulesForWildcard.length ? rulesForRequest : rulesForWildcard;
    }

    // Binary search over the newline-separated, sorted rule list.
    private static String findRule(byte[] rules, byte[][] domainLabels, int labelIndex) {
        int low = 0;
        int high = rules.length;
        while (low < high) {
            int mid = (low + high) / 2;
            while (mid > -1 && rules[mid] != '\n') {
                mid--;
            }
            mid++;
            int end = 1;
            while (rules[mid + end] != '\n') {
                end++;
            }
            int publicSuffixLength = mid + end - mid;
            int i = labelIndex, low_ = 0, low_nextDot = 0, start = 0;
            int compareResult;
            while (true) {
                int blank = 0;
                if (low_nextDot != 0) {
                    low_nextDot = 0;
                    blank = 46;
                } else {
                    blank = (domainLabels[i][low_]) & 0xff;
                }
                compareResult = blank - (rules[mid + start] & 0xff);
                if (compareResult != 0) {
                    break;
                } else {
                    start++;
                    low_++;
                    if (start == publicSuffixLength) {
                        break;
                    }
                    if (domainLabels[i].length == low_) {
                        if (i == domainLabels.length - 1) {
                            break;
                        } else {
                            i++;
                            low_ = -1;
                            low_nextDot = 1;
                        }
                    }
                }
            }
            if (compareResult < 0) {
                high = mid - 1;
            } else if (compareResult > 0) {
                low = mid + end + 1;
            } else {
                int rest = publicSuffixLength - start;
                int restLabels = domainLabels[i].length - low_;
                for (int j = i + 1; j < domainLabels.length; j++) {
                    restLabels += domainLabels[j].length;
                }
                if (restLabels < rest) {
                    high = mid - 1;
                    continue;
                } else if (restLabels > rest) {
                    low = mid + end + 1;
                    continue;
                }
                return new String(rules, mid, publicSuffixLength, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

}
