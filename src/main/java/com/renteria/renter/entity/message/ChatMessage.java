/*
 * Holds one chat message's ids, type, sender and receiver, content, times and state, and its
 * setters return the same object so calls can be chained. parseLabels turns a message source into
 * an array of MsgLabel parts. Type 2 sources are read as JSON; every other type is read as a
 * template of plain text mixed with brace-delimited labels.
 */
package com.renteria.renter.entity.message;

import android.text.TextUtils;

import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 一条消息，包括发送或接收方。
 */
public class ChatMessage
{
    private long localId; // 内部id
    private long id;
    private int type;

    private AccountInfo from;
    private AccountInfo to;
    private String content;
    private Date createTime;
    private Date expiredTime;
    private int state = 0;

    public static MsgLabel[] parseLabels(int type, String source)
    {
        MsgLabel[] result;
        // A null or empty source gives an empty array, so callers never receive null.
        if (TextUtils.isEmpty(source))
        {
            result = new MsgLabel[0];
        }
        else if (type == 2)
        {
            try
            {
                // For type 2, only the JSON "content" string becomes a single label; optString
                // yields an empty string when the key is absent.
                JSONObject jsonObject = new JSONObject( source );
                String content = jsonObject.optString( "content" );
                result = new MsgLabel[]{new MsgLabel( content )};
            }
            catch (Exception e)
            {
                ErrorLogger.log( "createMsgLabel", e );
                // If the source is not valid JSON, the whole raw source is kept as one label.
                result = new MsgLabel[]{new MsgLabel( source )};
            }

        }
        else
        {
            // parse template string: plain text and {...} labels
            List<MsgLabel> labelsList = new ArrayList<MsgLabel>();
            StringBuilder sb = new StringBuilder();
            StringBuilder labelBuffer = new StringBuilder();
            // countCurly tracks brace depth so that nested braces stay in one label. For example,
            // "a{b{c}d}e" goes to depth 1, 2, 1, 0 and yields the text "a", the label "{b{c}d}"
            // and the text "e".
            int countCurly = 0;
            boolean escaped = false;//是否转义
            for (char c : source.toCharArray())
            {
                switch (c)
                {
                    // A first backslash only sets the flag. Its continue skips the reset at the
                    // bottom of the loop, so the flag applies to the next character, and the
                    // backslash itself is dropped. A second backslash in a row is kept as text.
                    case '\\':
                        if (!escaped)
                        {
                            escaped = true;
                            continue;
                        }
                        sb.append( c );
                        break;
                    // An escaped brace outside a label is plain text. So "\{x}" yields the single
                    // text part "{x}", because the closing brace is also text while the depth is
                    // still 0.
                    case '{':
                        if (!escaped)
                        {
                            labelBuffer.append( c );
                            countCurly++;
                        }
                        else if (labelBuffer.length() > 0)
                        {
                            labelBuffer.append( c );
                        }
                        else
                        {
                            sb.append( c );
                        }
                        break;
                    case '}':
                        // A closing brace ends a label only when it is unescaped and inside one.
                        // When the depth returns to 0, any pending text is added first so the
                        // parts keep their source order. For example, "Pay {x} now" gives the text
                        // "Pay ", the parsed "{x}" and then the text " now".
                        if (!escaped && countCurly > 0)
                        {
                            labelBuffer.append( c );
                            countCurly--;
                            if (countCurly == 0)
                            {
                                String label = labelBuffer.toString();
                                // A fresh buffer is needed because a non-empty labelBuffer is what
                                // marks being inside a label.
                                labelBuffer = new StringBuilder();
                                final MsgLabel newLabel = MsgLabel.parse( label );
                                if (sb.length() > 0)
                                {
                                    labelsList.add( new MsgLabel( sb.toString() ) );
                                    sb.delete( 0, sb.length() );
                                }
                                labelsList.add( newLabel );
                            }
                        }
                        else if (labelBuffer.length() > 0)
                        {
                            labelBuffer.append( c );
                        }
                        else
                        {
                            sb.append( c );
                        }
                        break;
                    default:
                        if (labelBuffer.length() > 0)
                        {
                            labelBuffer.append( c );
                        }
                        else
                        {
                            sb.append( c );
                        }
                }
                // Every character other than a first backslash clears the escape flag, so an
                // escape never lasts past one character.
                escaped = false;
            }
            sb.append( labelBuffer ); // a label left open is kept as text
            if (sb.length() > 0)
            {
                labelsList.add( new MsgLabel( sb.toString() ) );
            }
            result = new MsgLabel[labelsList.size()];
            labelsList.toArray( result );
        }
        return result;
    }

    public long getLocalId()
    {
        return localId;
    }

    public ChatMessage setType( int type )
    {
        this.type = type;
        return this;
    }

    public ChatMessage setLocalId( long localId )
    {
        this.localId = localId;
        return this;
    }

    public ChatMessage setFrom( AccountInfo from )
    {
        this.from = from;
        return this;
    }

    public ChatMessage setContent( String content )
    {
        this.content = content;
        return this;
    }

    public ChatMessage setCreateTime( Date createTime )
    {
        this.createTime = createTime;
        return this;
    }

    public long getId()
    {
        return id;
    }

    public ChatMessage setState( int state )
    {
        this.state = state;
        return this;
    }

    public ChatMessage setId( long id )
    {
        this.id = id;
        return this;
    }

    public ChatMessage setTo( AccountInfo to )
    {
        this.to = to;
        return this;
    }

    public ChatMessage setExpiredTime( Date expiredTime )
    {
        this.expiredTime = expiredTime;
        return this;
    }

    public int getType()
    {
        return type;
    }

    public AccountInfo getFrom()
    {
        return from;
    }

    public AccountInfo getTo()
    {
        return to;
    }

    public String getContent()
    {
        return content;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public int getState()
    {
        return state;
    }

    public long getTime()
    {
        // Returns 0 rather than failing when createTime is null.
        return createTime == null ? 0 : createTime.getTime();
    }

    @Override
    public String toString()
    {
        return "MsgContent{" + "mLocalId=" + localId + ", mId=" + id +
                ", mType=" + type + ", mFrom=" + from + ", mTo=" + to + ", _content='" + content + '\'' +
                ", _createTime=" + createTime + ", _expiredTime=" + expiredTime +
                ", mState=" + state + '}';
    }
}
