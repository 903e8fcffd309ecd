/*
 * Encodes a ranked entry as a JCE struct under tags 0 to 3: a title, a position string, a list of
 * MarkLabel structs and an int changeOrder. Only title is required when reading.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RankItem extends JceStruct {
   /**
    * Template list holding one MarkLabel. Its element tells the reader which struct type to decode
    * each tag 2 entry into. It is built lazily on the first readFrom and shared by all instances.
    */
   static ArrayList cache_markLabelList;
   public String title = "";

   public String position = "";

   public ArrayList markLabelList = null;

   public int changeOrder = 0;

   public RankItem() {
   }

   public RankItem(String title, String position, ArrayList markLabelList, int changeOrder) {
      this.title = title;
      this.position = position;
      this.markLabelList = markLabelList;
      this.changeOrder = changeOrder;
   }

   public void writeTo(JceOutputStream _os) {
      _os.write(this.title, 0);
      if(null != this.position) {
         _os.write(this.position, 1);
      }

      // markLabelList starts as null, so a default instance writes no tag 2 unless a list is
      // assigned.
      if(null != this.markLabelList) {
         _os.write(this.markLabelList, 2);
      }

      _os.write(this.changeOrder, 3);
   }

   public void readFrom(JceInputStream _is) {
      this.title = _is.readString(0, true);
      this.position = _is.readString(1, false);
      if(cache_markLabelList == null) {
         cache_markLabelList = new ArrayList();
         MarkLabel label = new MarkLabel();
         cache_markLabelList.add(label);
      }

      this.markLabelList = (ArrayList)_is.read((Object)cache_markLabelList, 2, false);
      this.changeOrder = _is.read(this.changeOrder, 3, false);
   }
}
