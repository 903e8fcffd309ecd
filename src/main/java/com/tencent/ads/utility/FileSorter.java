package com.tencent.ads.utility;

import java.io.File;
import java.util.ArrayList;

public final class FileSorter
{

   /**
    * Sorts an arrayList of Files by last modified time, oldest first
    * 
    * @param filesList the files to sort in place
    */
   public static void sortByLastModified( ArrayList <File> filesList ) 
   {
      // return if the list given is null or has fewer than 2 files
      if ( filesList == null || filesList.size() < 2 ) {
         return;
      }

      // convert the arrayList to a long array
      long times[] = new long[ filesList.size() ];
      int i = 0;
      for ( File file : filesList ) {
         times[i++] = file.lastModified();
      }

      // Sort using the nested for loop
      ArrayList<File> sortedList = new ArrayList<File>(times.length);
      boolean[] ignoreList = new boolean[times.length];
      while (sortedList.size() < times.length) {
         long temp = 0;
         int temppos = 0;
         // Skip ignored positions in the first line-of-sight
         for ( int j = 0; j < ignoreList.length; j++ ) {
            if ( !ignoreList[j] ) {
               temp = times[j];
               temppos = j;
               break;
            }
         }
         for ( int j = temppos + 1; j < times.length; j++ ) {
            // seek minimum
            if ( ignoreList[j] )
               // selected positions are ignored
               continue;
            if (times[j] < temp) {
               temp = times[j];
               temppos = j;
            }
         }
         // mark the smallest as taken
         ignoreList[ temppos ] = true;
         // and append it to the sorted list
         sortedList.add( filesList.get( temppos ) );
      }

      // clear the original array and populate with the new order
      filesList.clear();
      filesList.addAll( sortedList );
   }
}
