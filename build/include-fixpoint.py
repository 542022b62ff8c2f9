#!/usr/bin/env python3
"""Refreshes build/include.txt with the largest set of src/main/java files that compiles on its own.

Starts from every file that target/errors.txt (build/full-build.sh) shows without an error, compiles that
set (into target/fixpoint), drops the files with errors, and repeats until it compiles. Kotlin first, then
javac, as in the ordinary build. Usage: python3 build/include-fixpoint.py (after build/full-build.sh)."""
import os, re, shutil, subprocess, sys, time
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
TGT = os.path.join(ROOT, 'target/fixpoint')
INC = os.path.join(ROOT, 'target/fixpoint-include.txt')
PREFIX = TGT + '/generated-sources/included/'
KT = re.compile(r'^\[ERROR\] (?:e: )?file://(\S+?):\d+:\d+ ')
JV = re.compile(r'^\[ERROR\] (\S+\.java):\[\d+,\d+\] ')

# javac alone can't see the Kotlin classes, so its errors don't keep a file out of the first round
with_errors = {l.split(':', 1)[0] for l in open(os.path.join(ROOT, 'target/errors.txt')) if '(javac alone)' not in l}
files = set()
for d, _, fs in os.walk(SRC):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), SRC)
        if f.endswith(('.kt', '.java')) and not f.endswith(('LibraryCopies.kt', 'LibraryCopies.java')) and rel not in with_errors:
            files.add(rel)
for attempt in range(60):
    with open(INC, 'w') as out:
        out.write('\n'.join(sorted(files)) + '\n')
    shutil.rmtree(TGT + '/classes', ignore_errors=True)   # no class of an earlier round may stand in
    r = subprocess.run(['mvn', '-B', '-o', '-pl', 'build/app', 'compile', '-Dinclude.file=' + INC,
                        '-Dapp.target=' + TGT], cwd=ROOT, capture_output=True, text=True)
    bad = {m.group(1).replace(PREFIX, '') for m in map(lambda l: KT.match(l) or JV.match(l), r.stdout.splitlines()) if m}
    print(f'round {attempt}: {len(files)} files, {len(bad)} with errors', flush=True)
    if r.returncode == 0:
        break
    if not bad:   # no compiler ran (aapt, a file being written): try again
        time.sleep(15)
        continue
    files -= bad
else:
    sys.exit('no fixpoint')
with open(os.path.join(ROOT, 'build/include.txt'), 'w') as out:
    out.write('# Ant patterns, relative to src/main/java: the sources the ordinary build compiles.\n'
              '# A file comes in once it and everything it uses compile (build/include-fixpoint.py).\n')
    out.write('\n'.join(sorted(files)) + '\n')
print(f'build/include.txt: {len(files)} files')
