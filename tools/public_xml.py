#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource written under src/main/res gets
the id that the committed R.java files give it; ids named in layouts are declared too.
Run from the project's root after adding or removing a resource."""
import os, re, sys

root = sys.argv[1] if len(sys.argv) > 1 else "."
res = os.path.join(root, "src/main/res")
ids = {}
for r in ("src/main/java/cn/mitarel/aijia/R.java", "src/main/java/com/tallalix/zxing/R.java"):
	kind = None
	for line in open(os.path.join(root, r), encoding="utf-8"):
		m = re.match(r"\s*public static final class (\w+)", line)
		if m:
			kind = m.group(1)
			continue
		for name, value in re.findall(r"(\w+)\s*=\s*(\d+);", line):
			if kind != "styleable":
				ids.setdefault((kind, name), int(value))

have = set()
xmlname = {}
for folder in sorted(os.listdir(res)):
	kind = folder.split("-")[0]
	for f in sorted(os.listdir(os.path.join(res, folder))):
		path = os.path.join(res, folder, f)
		text = open(path, encoding="utf-8", errors="replace").read()
		if kind == "values":
			if f == "public.xml":
				continue
			for t, name in re.findall(r'<(string|color|dimen|style|attr|string-array|integer-array|array|item type="id")\s+name="([\w.]+)"', text):
				t = {"string-array": "array", "integer-array": "array", 'item type="id"': "id"}.get(t, t)
				have.add((t, name.replace(".", "_")))
				xmlname[(t, name.replace(".", "_"))] = name
			for name in re.findall(r'<declare-styleable[^>]*>(.*?)</declare-styleable>', text, re.S):
				for a in re.findall(r'<attr\s+name="(\w+)"', name):
					have.add(("attr", a))
		else:
			have.add((kind, os.path.splitext(f.replace(".9.png", ".png"))[0]))
		for name in re.findall(r'@\+?id/(\w+)', text):
			have.add(("id", name))

out = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- tools/public_xml.py 生成：资源 id 与 R.java 一致 -->", "<resources>"]
for t, name in sorted(have):
	if t == "id" and (t, name) in ids:
		out.append('\t<item type="id" name="%s"/>' % name)
for t, name in sorted(have, key=lambda k: ids.get(k, 0)):
	if (t, name) in ids:
		out.append('\t<public type="%s" name="%s" id="0x%08x"/>' % (t, xmlname.get((t, name), name), ids[(t, name)]))
	else:
		print("not in R.java: %s/%s" % (t, name), file=sys.stderr)
out.append("</resources>")
open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")
