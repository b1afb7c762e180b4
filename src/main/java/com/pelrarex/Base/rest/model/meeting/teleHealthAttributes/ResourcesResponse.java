/*
 * Groups three media collections, videos, audio playlists and articles, each a list wrapper of
 * DataItemResponse entries. Jackson fills it from JSON while ignoring unknown properties. For
 * Parcel transfer, each collection is written as a nested Parcelable in the fixed order videos,
 * audioPlaylists, articles, and the Parcel constructor reads them back in that order.
 */
package com.pelrarex.Base.rest.model.meeting.teleHealthAttributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.util.text.TextHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourcesResponse extends Model implements Parcelable {
    public static final Creator<ResourcesResponse>
            CREATOR = new Creator<ResourcesResponse>() {
        @Override
        public ResourcesResponse createFromParcel(Parcel source) {
            return new ResourcesResponse(source);
        }

        @Override
        public ResourcesResponse[] newArray(int size) {
            return new ResourcesResponse[size];
        }
    };

    private VideosResponse videos;
    private AudioPlaylistsResponse audioPlaylists;
    private ArticlesResponse articles;

    /**
     * Each readParcelable uses the class loader of the expected type so the class name stored by
     * writeParcelable can be resolved; a collection written as null comes back null.
     */
    public ResourcesResponse(Parcel in) {
        this.videos = in.readParcelable(VideosResponse.class.getClassLoader());
        this.audioPlaylists = in.readParcelable(AudioPlaylistsResponse.class.getClassLoader());
        this.articles = in.readParcelable(ArticlesResponse.class.getClassLoader());
    }

    public ArticlesResponse getArticles() { return articles; }

    public AudioPlaylistsResponse getAudioPlaylists() { return audioPlaylists; }

    public VideosResponse getVideos() { return videos; }

    public void setArticles(ArticlesResponse articles) { this.articles = articles; }

    public void setAudioPlaylists(AudioPlaylistsResponse audioPlaylistsResponse) {
        this.audioPlaylists = audioPlaylistsResponse;
    }

    public void setVideos(VideosResponse videosResponse) {
        this.videos = videosResponse;
    }

    @Override
    public String toString() {
        // Embeds each collection's own toString, giving Resources{videos =
        // 'Videos{...}',audioPlaylists = 'AudioPlaylists{...}',articles = 'Articles{...}'}.
        return TextHelper.newBuilderWith("Resources{videos = '")
                .append(videos).append('\'')
                .append(",audioPlaylists = '").append(audioPlaylists).append('\'')
                .append(",articles = '").append(articles).append('\'')
                .append("}")
                .toString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags down so nested collections write with the same flags; the order of these
        // three calls must match the constructor.
        dest.writeParcelable(this.videos, flags);
        dest.writeParcelable(this.audioPlaylists, flags);
        dest.writeParcelable(this.articles, flags);
    }
}
