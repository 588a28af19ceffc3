#!/usr/bin/env python3
"""Writes OUT/values/public.xml so that aapt gives each resource in res/ the id R.java gives it.
Every id R.java names is declared too (aapt checks public ids before it reads the layouts).
Usage: public_ids.py R.java RES_DIR OUT_DIR"""
import os, re, sys

r_java, res, out = sys.argv[1:4]
ids, kind = [], None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"class (\w+) \{", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
    if m and kind != "R":
        ids.append((kind, m.group(1), m.group(2)))

have = {}  # (type, R name) -> real name of each resource that res/ holds
for d in (os.listdir(res) if os.path.isdir(res) else []):
    base = d.split("-")[0]
    for f in os.listdir(os.path.join(res, d)):
        if base != "values":
            have[(base, f.split(".")[0])] = f.split(".")[0]
            continue
        text = open(os.path.join(res, d, f), encoding="utf-8").read()
        for tag, typ, name in re.findall(r'<(\w+-?\w*)(?:\s+type="(\w+)")?\s+name="([^"]+)"', text):
            t = typ or {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            have[(t, name.replace(".", "_"))] = name

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for kind, name, value in ids:
    if kind == "id":
        lines.append('  <item type="id" name="%s"/>' % name)
for kind, name, value in ids:
    if kind == "id" or (kind, name) in have:
        lines.append('  <public type="%s" name="%s" id="%s"/>' % (kind, have.get((kind, name), name), value))
lines.append("</resources>")
os.makedirs(os.path.join(out, "values"), exist_ok=True)
open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8").write("\n".join(lines) + "\n")
