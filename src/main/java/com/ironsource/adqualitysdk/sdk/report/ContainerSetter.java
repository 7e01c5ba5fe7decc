/*
 * Evaluates an indexed assignment in the script language. Here left gives the container, right
 * gives the key or index, and value gives the value to store. apply writes into a JSONObject,
 * JSONArray, Map, List or Java object array and returns the assigned value, so the assignment can
 * itself be used as an expression. Any other container type, and any JSONException, become a
 * ScriptException.
 */
package com.ironsource.adqualitysdk.sdk.report;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContainerSetter extends BinaryExpression
{
    public final Expression value;

    public ContainerSetter(Expression first, Expression second, Expression value)
    {
        super(first, second);
        this.value = value;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (!super.equals(o)) return false;

        ContainerSetter that = (ContainerSetter) o;

        // Beyond the operands compared by the superclass, two setters are equal only when their
        // values match, and two null values count as equal.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public final int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        AppendHelper.append(super.toString(), "", builder, "");
        return builder.append(value.toString()).toString();
    }

    @Override
    public final Value apply(Scope scope, ScriptRuntime env)
    {
        // The key and value are evaluated before the container, so any side effects in those
        // expressions happen first.
        Value key = right.evaluate(scope, env);
        Value val = value.evaluate(scope, env);
        try
        {
            Object container = left.evaluate(scope, env).value;
            int index;
            if (container instanceof JSONObject)
            {
                ((JSONObject) container).put((String) key.value, val.value);
            }
            else if (container instanceof JSONArray)
            {
                // Numeric keys are truncated to int, so 2.7 writes index 2, and a JSONArray pads
                // with nulls up to the index.
                index = key.asNumber().intValue();
                ((JSONArray) container).put(index, val.value);
            }
            else if (container instanceof Map)
            {
                ((Map) container).put(key.value, val.value);
            }
            else if (container instanceof List)
            {
                // List.set only replaces an existing slot, so an index at or beyond the size
                // throws IndexOutOfBoundsException, which this catch does not wrap.
                index = key.asNumber().intValue();
                ((List) container).set(index, val.value);
            }
            else if (container.getClass().isArray())
            {
                index = key.asNumber().intValue();
                ((Object[])container)[index] = val.value;
            }
            else
            {
                throw new ScriptException(
                        env,
                        scope,
                        StringFog.decrypt("", "") + this +
                                StringFog.decrypt("", "") + container,
                        null);
            }
        }
        catch (JSONException ex)
        {
            throw new ScriptException(
                    env, scope,
                    BuilderUtils.finish("", "",
                    new StringBuilder().append(StringFog.decrypt("", "")).append(this)),
                    ex);
        }
        return val;
    }
}
