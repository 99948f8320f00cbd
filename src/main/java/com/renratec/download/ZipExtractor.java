package com.renratec.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor {
   public static File fileOrNull(String path) {
      return isBlank(path) ? null : new File(path);
   }

   public static List<File> extract(File zip, File targetDir) throws IOException {
      if (zip != null && targetDir != null) {
         ArrayList<File> files = new ArrayList<>();
         ZipFile zipFile = new ZipFile(zip);
         Enumeration<? extends ZipEntry> entries = zipFile.entries();

         try {
            String name;
            if (isBlank((String)null)) {
               while(entries.hasMoreElements()) {
                  ZipEntry entry = entries.nextElement();
                  name = entry.getName();
                  if (name.contains(StringDecoder.decode(""))) {
                     StringDecoder.decode("");
                     Logger2.logVerbose(StringDecoder.decode("") + name + StringDecoder.decode(""));
                  } else if (!extractEntry(targetDir, files, zipFile, entry, name)) {
                     break;
                  }
               }
            } else {
               while(entries.hasMoreElements()) {
                  ZipEntry entry = entries.nextElement();
                  name = entry.getName();
                  if (name.contains(StringDecoder.decode(""))) {
                     StringDecoder.decode("");
                     Logger2.logVerbose(StringDecoder.decode("") + name + StringDecoder.decode(""));
                  } else if (name.contains((CharSequence)null) && !extractEntry(targetDir, files, zipFile, entry, name)) {
                     break;
                  }
               }
            }
         } finally {
            zipFile.close();
         }

         return files;
      }

      return null;
   }

   private static boolean ensureDir(File dir) {
      boolean result;
      if (dir != null) {
         if (dir.exists()) {
            result = dir.isDirectory();
         } else {
            result = dir.mkdirs();
         }
      } else {
         result = false;
      }

      return result;
   }

   private static boolean extractEntry(File targetDir, List<File> files, ZipFile zipFile, ZipEntry entry, String name) throws IOException {
      File target = new File(targetDir, name);
      if (!isInside(targetDir, target)) {
         return true;
      }
      files.add(target);
      if (entry.isDirectory()) {
         return ensureDir(target);
      } else if (!prepareFile(target)) {
         return false;
      } else {
         InputStream in = null;
         OutputStream bufferedOut = null;
         OutputStream fileOut = null;

         try {
            fileOut = new FileOutputStream(target);
            in = new BufferedInputStream(zipFile.getInputStream(entry));
            bufferedOut = new BufferedOutputStream(fileOut);
            byte[] buffer = new byte[8192];

            while(true) {
               int read = in.read(buffer);
               if (read == -1) {
                  break;
               }

               bufferedOut.write(buffer, 0, read);
            }
         } catch (Throwable e) {
            if (in != null) {
               in.close();
            }

            if (bufferedOut != null) {
               bufferedOut.close();
            }

            if (fileOut != null) {
               fileOut.close();
            }

            throw e;
         }

         in.close();
         bufferedOut.close();
         fileOut.close();
         return true;
      }
   }

   private static boolean isInside(File dir, File file) throws IOException {
      String base = dir.getCanonicalPath();
      String path = file.getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return path.equals(base) || path.startsWith(prefix);
   }

   private static boolean prepareFile(File file) {
      if (file.exists()) {
         return file.isFile();
      }

      if (!ensureDir(file.getParentFile())) {
         return false;
      }

      try {
         return file.createNewFile();
      } catch (Throwable e) {
         return false;
      }
   }

   private static boolean isBlank(String text) {
      if (text == null) {
         return true;
      }

      int length = text.length();
      for (int i = 0; i < length; ++i) {
         if (!Character.isWhitespace(text.charAt(i))) {
            return false;
         }
      }

      return true;
   }
}
