// Stand-in for the SDK's image/video url bean: a uri, its url list and size facts, with its Wire adapter.
package com.ss.android.ugc.aweme.base.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import java.io.Serializable;
import java.util.List;

public class UrlModel implements Serializable {
  public static final ProtoAdapter<UrlModel> ADAPTER =
      new com.ss.android.ugc.aweme.feed.model.StructFieldAdapter<>(UrlModel.class);

  @SerializedName("uri")
  String uri;
  @SerializedName("url_list")
  List<String> urlList;
  @SerializedName("url_key")
  String urlKey;
  @SerializedName("width")
  int width;
  @SerializedName("height")
  int height;
  @SerializedName("data_size")
  long size;
  @SerializedName("file_hash")
  String fileHash;

  public String getUri() { return uri; }
  public void setUri(String uri) { this.uri = uri; }
  public List<String> getUrlList() { return urlList; }
  public void setUrlList(List<String> urlList) { this.urlList = urlList; }
  public String getUrlKey() { return urlKey; }
  public void setUrlKey(String urlKey) { this.urlKey = urlKey; }
  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }
  public int getHeight() { return height; }
  public void setHeight(int height) { this.height = height; }
  public long getSize() { return size; }
  public void setSize(long size) { this.size = size; }
  public String getFileHash() { return fileHash; }
  public void setFileHash(String fileHash) { this.fileHash = fileHash; }
}
