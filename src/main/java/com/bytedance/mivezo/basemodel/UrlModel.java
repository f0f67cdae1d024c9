/*
 * Address of an image or video, filled by Gson from JSON or by ADAPTER from protobuf with tags 1
 * to 7. The tags do not follow declaration order: urlKey is declared third but uses tag 5, while
 * width and height use 3 and 4. encodedSize, encode and decode each hard-code the same mapping, so
 * a change to one must be made to all three. PlayAddrModel inherits these fields, and BitRate
 * nests this adapter.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片或视频地址：uri 加一组可用的 url
 */
public class UrlModel implements Serializable {
    /**
     * Shared stateless adapter; BitRate nests it for play_addr.
     */
    public static final ProtoAdapter<UrlModel> ADAPTER = new UrlModelAdapter();

    @SerializedName("uri")
    public String uri;

    /**
     * After a protobuf decode this is a list, empty when no tag 2 came; after Gson it is null when
     * url_list is absent.
     */
    @SerializedName("url_list")
    public List<String> urlList;

    @SerializedName("url_key")
    public String urlKey;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    /**
     * Field name size, JSON key data_size, proto tag 6 as INT64 so the long value is kept whole.
     */
    @SerializedName("data_size")
    public long size;

    @SerializedName("file_hash")
    public String fileHash;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    /**
     * Fields: 1 uri, 2 url_list, 3 width, 4 height, 5 url_key, 6 data_size, 7 file_hash.
     */
    static final class UrlModelAdapter extends ProtoAdapter<UrlModel> {
        UrlModelAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlModel.class);
        }

        @Override
        public int encodedSize(UrlModel value) {
            // A null string adds 0, matching encode, which skips it; each url in urlList counts as
            // its own tag 2 record.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uri)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urlList)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.width)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.height)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.urlKey)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.size)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.fileHash);
        }

        @Override
        public void encode(ProtoWriter writer, UrlModel value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uri);
            // Writes one tag 2 record per url, in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urlList);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.urlKey);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.size);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.fileHash);
        }

        @Override
        public UrlModel decode(ProtoReader reader) throws IOException {
            UrlModel model = new UrlModel();
            // Created before the loop so tag 2 can append; an input without tag 2 yields an empty
            // list.
            model.urlList = new ArrayList<>();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: model.uri = ProtoAdapter.STRING.decode(reader); break;
                    // Each tag 2 record appends, so two records "x" and "y" give urlList [x, y].
                    case 2: model.urlList.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: model.width = ProtoAdapter.INT32.decode(reader); break;
                    case 4: model.height = ProtoAdapter.INT32.decode(reader); break;
                    case 5: model.urlKey = ProtoAdapter.STRING.decode(reader); break;
                    // Read as INT64, matching encode, so the long size round-trips.
                    case 6: model.size = ProtoAdapter.INT64.decode(reader); break;
                    case 7: model.fileHash = ProtoAdapter.STRING.decode(reader); break;
                    // Unknown tags are skipped, so input with extra fields still decodes.
                    default: reader.skip(); break;
                }
            }
            reader.endMessage(token);
            return model;
        }

        @Override
        public UrlModel redact(UrlModel value) {
            // Returns the instance unchanged.
            return value;
        }
    }
}
