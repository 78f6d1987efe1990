/*
 * Copies a bundled asset into the app's files directory and parses it into in-memory tables held
 * by one process-wide instance. loadData copies the asset when the copy or a second file is
 * missing or empty. That second file is created only after a full parse. loadData then clears
 * every table and walks four consecutive sections of the copied text, each opened by a header line
 * whose third field gives its entry count. All of this runs under dataLock, which getDataLock
 * exposes so readers can hold it while using the live collections the getters return.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.jefe.bean.SelectableEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AssetDataManager {
    /**
     * Shared instance, set by the first constructor call whether that comes from getInstance or a
     * direct new.
     */
    private static AssetDataManager instance;
    private static Object instanceLock;

    /**
     * Maps a DetailBean summary to every rank-1 entry with that summary, in file order.
     */
    private Map primaryItems;
    /**
     * Maps an ItemBean version to every rule line carrying that version, in file order.
     */
    private Map ruleMap;
    /**
     * Same grouping as primaryItems, for entries whose rank is anything other than 1.
     */
    private Map secondaryItems;

    private Object dataLock;
    boolean initialized;
    private Map extraMap;
    private Map bundleMap;
    private Map keyValueMap;
    /**
     * A plain ArrayList, unlike the maps, so concurrent readers need dataLock while loadData
     * refills it.
     */
    private List names;

    static {
        instance = null;
        instanceLock = new Object();
    }

    public AssetDataManager() {
        this.dataLock = new Object();
        this.initialized = false;

        // Only the first object built becomes the shared instance; later constructions do not
        // replace it.
        if (AssetDataManager.instance == null) {
            AssetDataManager.instance = this;
        }

        this.primaryItems = new ConcurrentHashMap();
        this.ruleMap = new ConcurrentHashMap();
        this.secondaryItems = new ConcurrentHashMap();
        this.extraMap = new ConcurrentHashMap();
        this.bundleMap = new ConcurrentHashMap();
        this.keyValueMap = new ConcurrentHashMap();
        this.names = new ArrayList();
    }

    /**
     * Creates the instance lazily under instanceLock, so concurrent first calls still get the same
     * object.
     */
    public static AssetDataManager getInstance() {
        synchronized (AssetDataManager.instanceLock) {
            if (AssetDataManager.instance == null) {
                AssetDataManager.instance = new AssetDataManager();
            }
        }
        return AssetDataManager.instance;
    }

    /**
     * Builds a rule from fields 1 to 3 of a four-field line; field 0 is not read. Two lines with
     * the same version end up as one list of two rules under that key.
     */
    private void parseRuleEntry(String[] sArray) {
        ItemBean rule = new ItemBean();

        rule.name = sArray[1];
        rule.path = sArray[2];
        rule.version = sArray[3];

        if (this.ruleMap.keySet().contains(rule.version)) {
            ((List) this.ruleMap.get(rule.version)).add(rule);
            return;
        }

        List list = new ArrayList();

        list.add(rule);
        this.ruleMap.put(rule.version, list);
    }

    /**
     * Fields 0, 5 and 6 go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException, which loadData does not catch.
     */
    private void parseConfigEntry(String[] sArray) {
        DetailBean configItem = new DetailBean();

        configItem.code = Integer.parseInt(sArray[0]);
        configItem.summary = sArray[1];
        configItem.title = sArray[2];
        configItem.location = sArray[3];
        configItem.detail = PackageUtil.expandPlaceholder(sArray[4], configItem.summary);

        // An empty location is replaced by a default string from StringDecoder.
        if (TextUtils.isEmpty(configItem.location)) {
            configItem.location = StringDecoder.decode("");
        }

        configItem.rank = Integer.parseInt(sArray[5]);
        configItem.level = Integer.parseInt(sArray[6]);

        // Rank 1 goes to primaryItems; 0, 2 or any other rank goes to secondaryItems.
        if (configItem.rank == 1) {
            if (this.primaryItems.keySet().contains(configItem.summary)) {
                ((List) this.primaryItems.get(configItem.summary)).add(configItem);
                return;
            }

            List list = new ArrayList();
            list.add(configItem);

            this.primaryItems.put(configItem.summary, list);
        } else if (this.secondaryItems.keySet().contains(configItem.summary)) {
            ((List) this.secondaryItems.get(configItem.summary)).add(configItem);
        } else {
            List list = new ArrayList();

            list.add(configItem);
            this.secondaryItems.put(configItem.summary, list);
        }
    }

    /**
     * Must be called before the getters return anything. Each call rebuilds every table from the
     * copied file.
     */
    public final void loadData(Context context) {
        long totalRecords = 0L;
        synchronized (this.dataLock) {
            File dataDir = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));

            // mkdir creates only the last directory level, and its result is not checked.
            if (!dataDir.exists()) dataDir.mkdir();

            File sourceFile = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            File destFile = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            AssetManager assets = context.getAssets();
            FileOutputStream fileOut;

            // The copy is redone if either file is missing or empty, so a missing second file
            // forces a fresh copy even when the first file is intact.
            if (!sourceFile.exists() || (sourceFile.length() <= 0L) || (!destFile.exists() || (destFile.length() <= 0L))) {
                try {
                    // A failed createNewFile is only logged; FileOutputStream below creates or
                    // truncates the file itself.
                    sourceFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    fileOut = new FileOutputStream(sourceFile);
                    InputStream assetIn = null;
                    try {
                        assetIn = assets.open(StringDecoder.decode(""));
                        copyStream(assetIn, fileOut);
                    } finally {
                        if (assetIn != null) {
                            assetIn.close();
                        }
                        fileOut.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // no rules to parse: the caller stays not ready
                    throw new IllegalStateException(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O failure becomes an unchecked exception. The tables keep their
                    // previous contents because clearing happens only after the copy.
                    throw new IllegalStateException(e);
                }
            }

            String content = FileSizeReader.getInstance().readFileContent(sourceFile.getPath());
            StringReader stringReader = new StringReader(content);
            String[] lines = content.split("\n");

            // From here on, an early return leaves the tables partly filled and the second file
            // not created, so the next call copies and parses again.
            primaryItems.clear();
            ruleMap.clear();
            secondaryItems.clear();
            extraMap.clear();
            bundleMap.clear();
            keyValueMap.clear();
            names.clear();

            String[] metaData = lines[0].split("");

            if (metaData[0].equals(StringDecoder.decode("")) && (metaData[1].equals(StringDecoder.decode("")))) {
                try {
                    totalRecords = Long.parseLong(metaData[2]);
                } catch (Exception err) {
                    // An unreadable count ends loading with all tables already cleared.
                    return;
                }
            }

            // A matching section header gives the number of entry lines that follow it
            int sectionEnd = (int) (totalRecords + 1);

            for (int lineIndex = 1; lineIndex < sectionEnd; lineIndex++) {
                String [] records = lines[lineIndex].split("");
                if (records.length == 7) {
                    parseConfigEntry(records);
                }
            }

            // Each header is read at sectionEnd, and so are all later ones. Any line index past
            // the end of the file throws ArrayIndexOutOfBoundsException.
            String[] ruleMetaData = lines[sectionEnd].split("");
            int currentLine = sectionEnd + 1;

            // If this header does not match, sectionEnd is unchanged and below currentLine, so no
            // rules are read and the same line is read again as the next header.
            if (ruleMetaData[0].equals(StringDecoder.decode("")) && ruleMetaData[1].equals(StringDecoder.decode(""))) {
                try {
                    sectionEnd = (int) (currentLine + Long.parseLong(ruleMetaData[2]));
                } catch (Exception err) {
                    return;
                }
            }

            String[] ruleEntries;

            while (currentLine < sectionEnd) {
                ruleEntries = lines[currentLine].split("");
                if (ruleEntries.length == 4) {
                    parseRuleEntry(ruleEntries);
                }
                currentLine += 1;
            }

            String[] keyValuePart = lines[sectionEnd].split("");
            int keyValueLine = sectionEnd + 1;

            if (keyValuePart[0].equals(StringDecoder.decode("")) && keyValuePart[1].equals(StringDecoder.decode(""))) {
                try {
                    sectionEnd = (int) (keyValueLine + Long.parseLong(keyValuePart[2]));
                } catch (Exception err) {
                    return;
                }
            }

            while (keyValueLine < sectionEnd) {
                String[] parts = lines[keyValueLine].split("");
                // Entries are keyed by the entry's path, so a later line with the same path
                // replaces the earlier one.
                if (parts.length == 2) {
                    SelectableEntry selectableItem = new SelectableEntry(parts[0], parts[1]);
                    keyValueMap.put(selectableItem.path, selectableItem);
                }
                keyValueLine += 1;
            }

            String[] namePart = lines[sectionEnd].split("");
            int nameLine = sectionEnd + 1;

            if (namePart[0].equals(StringDecoder.decode("")) && namePart[1].equals(StringDecoder.decode(""))) {
                try {
                    sectionEnd = (int) (nameLine + Long.parseLong(namePart[2]));
                } catch (Exception err) {
                    return;
                }
            }

            while (nameLine < sectionEnd) {
                String[] parts = lines[nameLine].split("");
                // Every counted line adds its first field, whatever its field count.
                names.add(parts[0]);
                nameLine += 1;
            }

            try {
                // Created only after all four sections are parsed; its presence lets later calls
                // skip the asset copy.
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1000-byte chunks until read returns 0 or -1. It does not close either stream; the
     * caller does.
     */
    protected final void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        byte[] buffer = new byte[1000];
        int i = inputStream.read(buffer);
        while (i > 0) {
            outputStream.write(buffer, 0, i);
            i = inputStream.read(buffer);
        }
    }

    /**
     * The getters return the live collections, not copies, and their contents change on the next
     * loadData.
     */
    public final List getNames() {
        return this.names;
    }

    public final Map getPrimaryItems() {
        return this.primaryItems;
    }

    public final Map getRuleMap() {
        return this.ruleMap;
    }

    public final Object getDataLock() {
        return this.dataLock;
    }

    public final Map getKeyValueMap() {
        return this.keyValueMap;
    }
}
